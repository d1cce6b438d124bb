/*
 * Required Filter parcelable under passport-filter, read using AppIconProvider's class loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Filter

object FilterField : ParcelableField<Filter>("passport-filter", true)
