/*
 * Required TurboAppAuthProperties parcelable, read after setting AppIconProvider's class loader on
 * the bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

object TurboAppAuthPropertiesField : ParcelableField<TurboAppAuthProperties>("turbo_app_auth_properties", true)
