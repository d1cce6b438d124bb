/*
 * Holds login parameters, each with a default value, and describes itself through TextFormatter.
 */
package com.zennolix.android.dto

import app.auth.LoginProvider as AuthMethod
import app.util.TextFormatter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginCommand(
    val title: String = "",
    val fromScreen: String = "",
    val returnUri: String = "",

    val forceLogout: Boolean = false,
    val authMethod: AuthMethod? = null
) {

    /**
     * Passes TextFormatter.describeObject four of the five properties as name-value pairs;
     * fromScreen is not among them.
     */
    override fun toString() = TextFormatter.describeObject(
        this,
        "title" to title,
        "returnUri" to returnUri,
        "authMethod" to authMethod,
        "forceLogout" to forceLogout
    )

}
