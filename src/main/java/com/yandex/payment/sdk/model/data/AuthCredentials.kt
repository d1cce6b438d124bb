package com.yandex.payment.sdk.model.data

/**
 * The OAuth client the payment SDK exchanges a payer's token for, in the testing and the
 * production passport environment.
 */
internal class AuthCredentials(val clientID: String, val clientSecret: String) {
    companion object {
        // No file of the tree gives the SDK's own client; the empty credentials are those the app
        // already registers with passport (App.kt), so an exchange with them is refused by passport.
        fun getTestingCredentials(): AuthCredentials = AuthCredentials("", "")

        fun getProductionCredentials(): AuthCredentials = AuthCredentials("", "")
    }
}
