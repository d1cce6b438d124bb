/*
 * Serializes StartupRequestBody to JSON with a string template, writing installId as uuid,
 * deviceId as metrica_device_id and gcmToken as push_tokens.gcm_token.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.WorkerThread
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Converter

@WorkerThread
object StartupBodyConverter : Converter<StartupRequestBody, RequestBody> {
    override fun convert(value: StartupRequestBody): RequestBody? {
        val pushToken = value.gcmToken
        val uuid = value.installId
        val metricaDeviceId = value.deviceId
        // If any of the three values is null, no body is built and the converter returns null.
        return if (pushToken != null && uuid != null && metricaDeviceId != null) {
            val standardJsonBody = """
        {
            "uuid": "$uuid",
            "metrica_device_id": "$metricaDeviceId",
            "push_tokens": {
                "gcm_token": "$pushToken"
            }
        }
        """.trimIndent()

            // The body is sent with content type application/json.
            RequestBody.create("application/json".toMediaTypeOrNull(), standardJsonBody)
        } else {
            null
        }
    }
}
