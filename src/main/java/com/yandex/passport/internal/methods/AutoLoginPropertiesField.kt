/*
 * Required AutoLoginProperties parcelable, read with the bundle's existing class loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

object AutoLoginPropertiesField : ParcelableField<AutoLoginProperties>(key = "passport-auto-login-properties")
