package app.payment

/**
 * The user's credentials, as Identity2.createCredentials hands them out.
 */
interface Credentials {
    /**
     * The credential a tracking request carries.
     */
    fun token(): String
}
