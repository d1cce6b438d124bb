/*
 * Reads the cookie header for a URL from the WebView cookie manager, flushing it first, and
 * extracts single values from such a header string. The manager is obtained lazily on first use.
 */
package com.yandex.passport.sloth

import android.content.Context
import android.webkit.CookieManager
import androidx.annotation.CheckResult

/** Helper for reading cookies from [CookieManager] */
class CookieReader(private val context: Context) {

    private val cookieManager: CookieManager by lazy { CookieManager.getInstance() }

    fun getCookieValue(cookie: String, key: String): String? {
        val cookies = cookie.split(";")
        for (item in cookies) {
            val keyValue = item.split("=", limit = 2)
            if (keyValue.size == 2) {
                // Only the key is trimmed and matched without regard to case, and the first match
                // wins. Tracing "a=1; B = x=y" with key "b" returns " x=y" with its leading space.
                if (keyValue[0].trim { it <= ' ' }.equals(key, ignoreCase = true)) {
                    return keyValue[1]
                }
            }
        }
        return null
    }

    @CheckResult
    fun getCookie2(url: String): String? {
        flushCookies()
        return cookieManager.getCookie(url)
    }

    private fun flushCookies() {
        cookieManager.flush()
    }
}
