package com.zennolix.android.ui.common.base

import android.os.Bundle
import android.os.Parcelable

internal class BundleParcelableProperty<T, P : Parcelable>(
  holder: () -> Bundle,
  /**
   * Из десириализованного [Parcelable] создает заданный тип параметра
   */
  private val read: (P) -> T,
  /**
   * Из заданного на запись параметра создает [Parcelable] для последующей сериализации
   */
  private val write: (T) -> P
) : BundleProperty<T?>(holder) {
  override fun readValue(bundle: Bundle, key: String): T? =
    bundle.getParcelable<P>(key)?.let(read)

  override fun writeValue(bundle: Bundle, key: String, value: T?) {
    // A null value stores a null Parcelable under the key, so readValue returns null without
    // calling read.
    bundle.putParcelable(key, value?.let { write(it) })
  }
}
