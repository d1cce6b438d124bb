/*
 * Account identity data (uid, login, extras, account name), all nullable; the nested builder
 * extends it with setters, where withUid alone takes a raw String and returns the builder.
 */
package com.yandex.passport.api

public interface AccountDetails {

    val uid: AccountUid?
    val login: String?
    val extras: Map<String, String>?

    val accountName: String?

    /**
     * Builder for [AccountDetails].
     */
    public interface AccountDetailsBuilder : AccountDetails {

        public fun setUid(uid: AccountUid)

        public fun setLogin(login: String)

        public fun withUid(uid: String): AccountDetailsBuilder

        public fun setAccountName(accountName: String?)
    }
}
