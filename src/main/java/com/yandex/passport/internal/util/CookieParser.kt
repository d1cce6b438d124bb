package com.yandex.passport.internal.util

import android.webkit.CookieManager
import com.yandex.passport.common.url.Url

/**
 * Reads the cookies that the web views stored for a URL, and single values out of a cookie string.
 */
object CookieParser {

    /** The cookie string stored for [url], or null when there is none. */
    fun parse(url: String): String? = CookieManager.getInstance().getCookie(url)

    fun getCookieString(url: Url): String? = parse(url.urlString)

    /** The value of [key] in [cookie] ("a=1; b=2"), keys compared ignoring case; null when absent. */
    fun getCookieValue(cookie: String, key: String): String? = cookie.split(";")
        .map { it.split("=", limit = 2) }
        .firstOrNull { it.size == 2 && it[0].trim().equals(key, ignoreCase = true) }
        ?.get(1)
}

/** Stores [cookie] ("name=value") for this URL in the web views' cookie store. */
fun String.appendCookie(cookie: String) {
    CookieManager.getInstance().setCookie(this, cookie)
}
