/*
 * Persists cookies under string keys and returns every stored pair.
 */
package app.http

import okhttp3.Cookie

interface CookieStorage {

    // key: (01|10|11|00)0<domain>1<path>2<name>
    fun save(key: String, cookie: Cookie)

    fun loadAll(): List<Pair<String, Cookie>>

}
