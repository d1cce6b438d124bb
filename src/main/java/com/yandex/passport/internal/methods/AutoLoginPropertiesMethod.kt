/*
 * Pairs AutoLoginProperties with AutoLoginPropertiesField, so it is stored as a required
 * parcelable.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

class AutoLoginPropertiesMethod(
    properties: AutoLoginProperties
) : MethodRequest<AutoLoginProperties>(AutoLoginPropertiesField, properties)
