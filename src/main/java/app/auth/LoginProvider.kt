/*
 * Lists login providers, each carrying the alias reported to metrics.
 */
package app.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LoginProvider(val metricAlias: String) {
    AM("AM"),
    LoginSDK("Yandex")
}
