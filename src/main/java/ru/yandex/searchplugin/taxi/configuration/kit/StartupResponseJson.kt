/*
 * Moshi model of a startup response: an authorization status plus optional parameters, where the
 * eats, grocery and pharmacy sections share one nested shape. Moshi codegen builds adapters for
 * the classes marked generateAdapter = true, and the enum is read with Moshi's built-in enum
 * handling. Callers should read authorizationStatus rather than the raw field, so that a missing
 * status counts as UNAUTHORIZED.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartupResponseJson(
        @field:Json(name = "authorization_status")
        val authorizationStatusJsonValue: AuthorizationStatus? = null,
        @field:Json(name = "parameters")
        val parameters: ParametersResponseJson? = null
) {
    /**
     * Declared in the body, so it is not a constructor parameter and takes no part in equals, copy
     * or the adapter, which reads and writes only authorizationStatusJsonValue; an absent or null
     * JSON value gives UNAUTHORIZED.
     */
    val authorizationStatus = authorizationStatusJsonValue ?: AuthorizationStatus.UNAUTHORIZED

    /**
     * No generated adapter, so Moshi's standard enum adapter maps JSON strings to these constants
     * by their names.
     */
    @JsonClass(generateAdapter = false)
    enum class AuthorizationStatus {
        AUTHORIZED,
        PHONE_CONFIRMATION_REQUIRED,
        UNAUTHORIZED
    }

    /**
     * Every field is nullable with a null default, so an empty object or any subset of keys still
     * parses.
     */
    @JsonClass(generateAdapter = true)
    data class ParametersResponseJson(
            @field:Json(name = "eats")
            val eats: EatsResponseJson? = null,
            @field:Json(name = "grocery")
            val grocery: EatsResponseJson? = null,
            @field:Json(name = "pharmacy")
            val pharmacy: EatsResponseJson? = null,
            @field:Json(name = "tracking_api")
            val trackingApi: String? = null,
            @field:Json(name = "api_base_url")
            val baseApi: String? = null,
            @field:Json(name = "billing_base_url")
            val billingApi: String? = null,
            @field:Json(name = "allow_late_login")
            val lateLoginAllowed: Boolean? = null

    ) {
        /**
         * The service and url fields are non-null with no default, so the generated adapter
         * rejects an object that lacks either of them or holds null there.
         */
        @JsonClass(generateAdapter = true)
        data class EatsResponseJson(
                @field:Json(name = "address_control_loading")
                val addressControlLoading: String? = null,
                @field:Json(name = "address_control_title")
                val addressControlTitle: String? = null,
                @field:Json(name = "address_input_placeholder")
                val addressInputPlaceholder: String? = null,
                @field:Json(name = "address_search_on_map_header")
                val addressSearchOnMapHeader: String? = null,
                @field:Json(name = "courier_max_distance_to_focus")
                val courierMaxDistanceToFocus: Int? = null,
                @field:Json(name = "enabled")
                val enabled: Boolean? = null,
                @field:Json(name = "service")
                val service: String,
                @field:Json(name = "service_name")
                val serviceName: String? = null,
                @field:Json(name = "title")
                val title: String? = null,
                @field:Json(name = "url")
                val url: String,
                @field:Json(name = "user_agent_component")
                val userAgentComponent: String? = null
        )
    }
}
