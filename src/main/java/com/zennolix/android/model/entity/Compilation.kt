/*
 * Parcelable compilation entity filled one-to-one from a CompilationDb row, where the row's active
 * flag becomes isActive and id is also passed to Entity2. Only the nine constructor fields are
 * written to the parcel, so subtitle has to be set again after construction or after restoring.
 */
package com.zennolix.android.model.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import app.db.CompilationDb
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import okio.ByteString
import okio.ByteString.Companion.decodeHex

@SuppressLint("ParcelCreator")
@Parcelize
data class Compilation(
  override val id: ByteString,
  val parentId: ByteString,
  val title: String,
  val iconUrl: String,
  val level: Long,
  val orderNum: Long,
  val ageRating: Int,
  val slug: String,
  val isActive: Boolean
): Parcelable, Entity2(id) {

  /**
   * Outside the constructor and ignored on parcel, so every new or unparcelled instance starts
   * with an empty subtitle until a caller sets it.
   */
  @IgnoredOnParcel
  var subtitle: String = ""

  constructor(compilation: CompilationDb) : this(
    id = compilation.id,
    parentId = compilation.parentId,
    title = compilation.title,
    iconUrl = compilation.iconUrl,
    level = compilation.level,
    orderNum = compilation.orderNum,
    ageRating = compilation.ageRating,
    slug = compilation.slug,
    isActive = compilation.active
  )


  companion object {
    // Both id and parentId use EMPTY_ID, with zero level, order and rating.
    val empty = Compilation(EMPTY_ID, EMPTY_ID, "", "", 0, 0, 0, "", false)
    private val defaultId = "009703679e9348a7b28f726a2c566f72".decodeHex()
    private val defaultParentId = "77dfa4d21ed149bfae1890a063b5c948".decodeHex()
  }
}
