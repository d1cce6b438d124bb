/*
 * Reads the authorization status from startup JSON by mapping three known strings to
 * AuthorizationStatus and any other value to null; writing is not supported.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.STRING
import com.squareup.moshi.JsonWriter
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.AuthorizationStatus
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.AuthorizationStatus.AUTHORIZED
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.AuthorizationStatus.PHONE_CONFIRMATION_REQUIRED
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.AuthorizationStatus.UNAUTHORIZED

class AuthStatusAdapter : JsonAdapter<AuthorizationStatus>() {
    override fun toJson(writer: JsonWriter, value: AuthorizationStatus?) {
        throw NotImplementedError()
    }

    override fun fromJson(reader: JsonReader): AuthorizationStatus? =
        if (reader.peek() != STRING) {
            // A non-string token such as a number, object or JSON null is consumed with skipValue,
            // so the reader moves on to the next field before null is returned.
            reader.skipValue()
            null
        } else {
            // Matching is exact and case-sensitive, so "Authorized" yields null.
            when (reader.nextString()) {
                "authorized" -> AUTHORIZED
                "unauthorized" -> UNAUTHORIZED
                "phone_confirmation_required" -> PHONE_CONFIRMATION_REQUIRED
                else -> null
            }
        }
}
