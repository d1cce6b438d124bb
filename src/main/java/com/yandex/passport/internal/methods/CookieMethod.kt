/*
 * A singleton ParcelableField that carries a Cookie and is built with the string
 * "passport-cookie".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Cookie

internal object CookieMethod :
    ParcelableField<Cookie>("passport-cookie")
