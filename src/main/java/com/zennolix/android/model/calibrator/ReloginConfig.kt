/*
 * Relogin settings parsed from JSON through Moshi and passed between components as a Parcelable.
 * shouldRelogin is true only when more sessions were skipped than the configured count and the
 * configured number of days has passed since the last relogin, as judged by the time source.
 * reloginEnabled and reloginDismissEnabled are not consulted by shouldRelogin.
 */
package com.zennolix.android.model.calibrator

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class ReloginConfig(
  val reloginEnabled: Boolean,
  val reloginSessionsCount: Int,
  val reloginNumberOfDays: Int,
  val reloginDismissEnabled: Boolean
) : Parcelable {

  companion object {
    val DEFAULT = ReloginConfig(
      reloginEnabled = false,
      reloginSessionsCount = 1,
      reloginNumberOfDays = 5,
      reloginDismissEnabled = false
    )

    @JvmField
    val CREATOR: Parcelable.Creator<ReloginConfig> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<ReloginConfig> {
    /**
     * Fields are read in the same order writeToParcel writes them, with booleans stored as ints
     * where any non-zero value means true. Changing one order without the other corrupts the
     * values.
     */
    override fun createFromParcel(parcel: Parcel): ReloginConfig {
      return ReloginConfig(
        reloginEnabled = parcel.readInt() != 0,
        reloginSessionsCount = parcel.readInt(),
        reloginNumberOfDays = parcel.readInt(),
        reloginDismissEnabled = parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<ReloginConfig?> = arrayOfNulls(size)
  }

  /**
   * Converts the day count to milliseconds since lastReloginTime; for example, 5 days gives
   * 432,000,000 ms.
   */
  private fun isDaysElapsed(time: TimeSource, prefs: Prefs): Boolean =
    time.isExpired(
      prefs.lastReloginTime,
      TimeUnit.DAYS.toMillis(reloginNumberOfDays.toLong())
    )

  /**
   * The comparison is strictly greater, so with the default count of 1, two skipped sessions are
   * needed.
   */
  private fun hasEnoughSessions(prefs: Prefs): Boolean =
    prefs.reloginSessionSkipped > reloginSessionsCount

  override fun describeContents(): Int = 0

  fun shouldRelogin(prefs: Prefs, time: TimeSource): Boolean {
    return hasEnoughSessions(prefs) && isDaysElapsed(time, prefs)
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (reloginEnabled) 1 else 0)
    dest.writeInt(reloginSessionsCount)
    dest.writeInt(reloginNumberOfDays)
    dest.writeInt(if (reloginDismissEnabled) 1 else 0)
  }
}
