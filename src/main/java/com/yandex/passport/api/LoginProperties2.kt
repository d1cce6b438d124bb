/*
 * Describes the inputs and state flags of a login, most of them nullable. MutableLoginProperties
 * makes uid and isAutoLogin writable and adds copy.
 */
package com.yandex.passport.api

/**
 * Properties of a login
 */
public interface LoginProperties2 {
    public val uid: AccountListProperties2?
    public val loginType: LoginType?
    public val login: String?
    public val password: String?
    public val socialToken: String?
    public val trackId: String?
    public val theme: String?
    public val isRegistrationAllowed: Boolean
    public val isAuthorized: Boolean
    public val isCancelled: Boolean
    public val isPhoneRequired: Boolean
    public val isAutoLogin: Boolean

    /**
     * Overrides each val with a var, which Kotlin allows, so the read-only and mutable views keep
     * the same property names.
     */
    public interface MutableLoginProperties : LoginProperties2 {
        public override var uid: AccountListProperties2?
        public override var isAutoLogin: Boolean

        public fun copy(): LoginProperties2.MutableLoginProperties
    }


}
