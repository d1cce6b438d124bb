/*
 * Pairs TurboAppAuthProperties with TurboAppAuthPropertiesField, so reading requires the value
 * present and uses AppIconProvider's loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

class TurboAppAuthPropertiesMethod(
    turboAppAuthProperties: TurboAppAuthProperties
) : MethodRequest<TurboAppAuthProperties>(TurboAppAuthPropertiesField, turboAppAuthProperties)
