/*
 * Shared Json settings for network bodies: unknown keys are skipped and null properties are
 * encoded explicitly.
 */
package com.yandex.passport.internal.network.backend

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

object NetworkJson {
    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = true
    }
}
