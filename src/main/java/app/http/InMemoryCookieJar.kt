/*
 * Keeps cookies in a map keyed by secure flag, host-only flag, domain, path and name, so a new
 * cookie with the same key replaces the old one. The map is filled lazily from CookieStorage,
 * under the map's lock, on the first load or save. Persistent cookies are also written through to
 * storage.
 */
package app.http

import androidx.annotation.AnyThread
import com.zennolix.android.model.DateUtils2
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@AnyThread
class InMemoryCookieJar(
    private val time: DateUtils2,
    private val cookieStorage: CookieStorage
): CookieJar {

    private val cookieMap = HashMap<String, Cookie>()
    private var cookiesLoaded = false

    /**
     * Example: a secure, host-only cookie for example.com with path / and name sid gives
     * 110example.com1/2sid.
     */
    private fun cookieKey(cookie: Cookie): String = with (cookie) {
        buildString {
            append(if (secure) '1' else '0')
            append(if (hostOnly) '1' else '0')
            append(0) /*separator*/
            append(domain ?: "")
            append(1) // separator
            append(path ?: "")
            append(2) // separator
            append(name ?: "")
        }
    }

     override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = time.nowMillis()
         val result = ArrayList<Cookie>()
         synchronized(cookieMap) {
            if (!cookiesLoaded) {
                cookieStorage.loadAll().forEach {
                    cookieMap[it.first] = it.second
                }
                cookiesLoaded = true
            }
            cookieMap.values.forEach {
                // Expired cookies are skipped but stay in the map.
                if (it.expiresAt >= now && it.matches(url)) {
                    result += it
                }
            }
         }
         return result
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach {  cookie ->
            val key = cookieKey(cookie)
            synchronized(cookieMap) {
                if (!cookiesLoaded) {
                    cookieStorage.loadAll().forEach {
                        cookieMap[it.first] = it.second
                    }
                    cookiesLoaded = true
                }
                cookieMap[key] = cookie
            }
            if (cookie.persistent) {
                // Storage is written outside the lock, and session cookies stay in memory only.
                cookieStorage.save(key, cookie)
            }
        }
    }

    fun clearCookies() {
        synchronized(cookieMap) {
            cookieMap.clear()
            // Resetting the flag makes the next call reload the persisted cookies.
            cookiesLoaded = false
        }
    }


}
