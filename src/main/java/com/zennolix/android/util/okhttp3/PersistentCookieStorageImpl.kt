/*
 * Persists HTTP cookies in SharedPreferences as one JSON string per cookie key. save maps an
 * OkHttp Cookie into CookieData and writes its JSON under the caller's key. loadAll walks every
 * stored entry, rebuilds the cookies, and deletes entries that come back null or are expired. The
 * Moshi adapter is created lazily on first use.
 */
package com.zennolix.android.util.okhttp3

import android.content.SharedPreferences
import android.util.Log
import com.zennolix.android.model.DateUtils2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import app.util.CrashLogger
import app.util.stackTraceString
import app.util.fromJsonString
import app.http.CookieStorage
import okhttp3.Cookie

class PersistentCookieStorageImpl(
    moshi: Moshi,
    private val time: DateUtils2,
    private val prefs: SharedPreferences
) : CookieStorage {

    private val cookieAdapter: JsonAdapter<CookieData> by lazy { moshi.adapter(CookieData::class.java) }

    override fun loadAll(): List<Pair<String, Cookie>> {
        val all = prefs.all
        val now = time.nowMillis()
        return mutableListOf<Pair<String, Cookie>>().apply {
            // Every preference entry is treated as a cookie, so these prefs must hold nothing
            // else. A non-string value, or a string that parses to null, gives a null cookie.
            all.forEach { (key, value) ->
                val cookie = (value as? String)?.let { cookieAdapter.fromJsonString(it) }
                    ?.let {
                        Cookie.Builder()
                            .name(it.name)
                            .value(it.value)
                            .expiresAt(it.expiresAt)
                            .run { if (it.secure) secure() else this }
                            .run { if (it.httpOnly) httpOnly() else this }
                            .apply { it.path?.let { path(it) } }
                            .run {
                                // hostOnly cookies are rebuilt with hostOnlyDomain, so they still
                                // match only that exact host and not its subdomains.
                                if (it.hostOnly) {
                                    hostOnlyDomain(it.domain)
                                } else {
                                    domain(it.domain)
                                }
                            }
                            .build()
                    }
                // An entry is kept when expiresAt is at or after now; for example, expiresAt 1000
                // with now 1000 stays. Null and expired entries are removed from prefs as they are
                // met.
                if (cookie != null && cookie.expiresAt >= now) {
                    add(key to cookie)
                } else {
                    prefs.edit().remove(key).apply()
                }
            }
        }
    }

    override fun save(cookieKey: String, cookie: Cookie) {
        val data = with(cookie) {
            CookieData(name, value, path, domain, expiresAt, secure, hostOnly, httpOnly)
        }
        // If serialization throws, the error is logged and save returns without writing, which
        // leaves any older value under the same key in place.
        val json = try {
            cookieAdapter.toJson(data)
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = stackTraceString(e)
                Log.e("Shopnest", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            null
        } ?: return
        // Writing to an existing key replaces the earlier cookie.
        prefs.edit().putString(cookieKey, json).apply()
    }

    /**
     * These property names match the JSON keys that
     * PersistentCookieStorageImpl_CookieDataJsonAdapter reads and writes.
     */
    @JsonClass(generateAdapter = true)
    class CookieData(
        val name: String,
        val value: String,
        val path: String?,
        val domain: String,
        val expiresAt: Long,
        val secure: Boolean,
        val hostOnly: Boolean,
        val httpOnly: Boolean
    )
}
