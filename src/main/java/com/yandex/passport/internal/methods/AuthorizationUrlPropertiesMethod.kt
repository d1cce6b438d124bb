/*
 * Pairs AuthorizationUrlProperties with AuthorizationUrlPropertiesField, which stores it as a
 * required parcelable under its key.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AuthorizationUrlProperties

class AuthorizationUrlPropertiesMethod(properties: AuthorizationUrlProperties) : MethodRequest<AuthorizationUrlProperties>(AuthorizationUrlPropertiesField, properties)
