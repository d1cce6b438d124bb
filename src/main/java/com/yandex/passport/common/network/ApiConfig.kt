/*
 * Pairs a base URL with a lenient Json that ignores unknown keys.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.json.Json

open class ApiConfig(
    val baseUrl: String,
) {
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
