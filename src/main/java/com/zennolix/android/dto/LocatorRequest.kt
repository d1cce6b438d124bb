/*
 * Holds the data for one request: an IPv4 address, a version and API key pair, and lists of GSM
 * cells and Wi-Fi networks, with each nested class mapped to snake_case JSON keys through @Json
 * names.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
class LocatorRequest (
        val ip: Ip = Ip(),
        val common: Common = Common(),
        @Json(name = "gsm_cells") val gsmCells: List<GsmCell> = emptyList(),
        @Json(name = "wifi_networks") val wifiNetworks: List<WifiNetwork> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    class Ip(
            @Json(name = "address_v4") val addressV4: String = ""
    )

    @JsonClass(generateAdapter = true)
    class Common(
            val version: String = "",
            @Json(name = "api_key") val apiKey: String = ""
    )

    @JsonClass(generateAdapter = true)
    class GsmCell(
            @Json(name = "countrycode") val countryCode: String = "",
            @Json(name = "operatorid") val operatorId: String = "",
            @Json(name = "cellid") val cellId: String = "",
            val lac: String = "",
            @Json(name = "signal_strength") val signalStrength: String = "",
            val age: String = ""
    )

    @JsonClass(generateAdapter = true)
    class WifiNetwork(
            val mac: String = "",
            @Json(name = "signal_strength") val signalStrength: String = "",
            val age: String = ""
    )
}
