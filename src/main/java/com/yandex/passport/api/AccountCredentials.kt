package com.yandex.passport.api

/**
 * Account credentials
 */
public interface AccountCredentials {
    /**
     * Login
     */
    public val login: String?

    /**
     * Account password
     */
    public val password: String?

    /**
     * Account environment to use
     */
    public val environment: EnvironmentValue?

    /**
     * Social token
     */
    public val socialToken: String?
}
