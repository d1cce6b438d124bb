/*
 * Main screen parameters for one city; a blank city leaves just "MainScreen?".
 */
package com.zennolix.android.model

class CityScreen(private val city: String) : AbstractScreenParams() {
    override val paramsString: String
        get() {
            return "MainScreen?" + buildQuery(mapOf("city" to city))
        }
}
