/*
 * Optional PassportAccountImpl parcelable under passport-account, read using AppIconProvider's
 * class loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAccountImpl

object PassportAccountField : OptionalParcelableField<PassportAccountImpl>("passport-account", useLibraryClassLoader = true)
