package com.yandex.passport.internal.entities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/**
 * Browser cookies of a sign-in on [url], with the environment they belong to. [cookies] is the whole
 * cookie string; [sessionCookies] holds the session cookies alone when only those were got.
 */
@Parcelize
data class Cookie(
    val environment: Environment,
    val url: String,
    val cookies: String?,
    val sessionCookies: String? = null,
) : Parcelable {

    /**
     * The host of [url], as the backend is told it with the cookie.
     */
    val host: String
        get() = Uri.parse(url).host ?: url

    fun toBundle(): Bundle = bundleOf(KEY_COOKIE to this)

    companion object CookieCompanion {
        private const val KEY_COOKIE = "passport-cookie"

        @JvmStatic
        fun create(environment: Environment, url: String, cookies: String?): Cookie =
            Cookie(environment, url, cookies)

        @JvmStatic
        fun fromCookieString(environment: Environment, url: Url, cookies: String): Cookie =
            Cookie(environment, url.urlString, cookies)

        /**
         * Throws IllegalStateException when the intent carries no cookie.
         */
        @JvmStatic
        fun fromIntent(intent: Intent): Cookie {
            val extras = checkNotNull(intent.extras) { "Intent has no extras" }
            extras.classLoader = Cookie::class.java.classLoader
            return checkNotNull(extras.getParcelable(KEY_COOKIE)) { "Intent has no cookie" }
        }
    }
}
