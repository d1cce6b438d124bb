/*
 * Required AuthorizationUrlProperties parcelable; reading throws IllegalStateException when the
 * key holds nothing.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AuthorizationUrlProperties

object AuthorizationUrlPropertiesField : ParcelableField<AuthorizationUrlProperties>("authorization_url_properties")
