package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Cookie

/**
 * Carries one Cookie, bound to the CookieMethod field.
 */
class CookieRequest(cookie: Cookie) : MethodRequest<Cookie>(CookieMethod, cookie)
