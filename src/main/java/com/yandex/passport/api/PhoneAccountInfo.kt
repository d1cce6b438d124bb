/*
 * Phone-linked account data (number, uid, auth state, confirmation flag, theme). The builder
 * interface only adds a uid setter that accepts null.
 */
package com.yandex.passport.api

public interface PhoneAccountInfo {

    public val phoneNumber: String?

    public val uid: AccountUid?

    public val authState: AccountState?

    public val isConfirmed: Boolean

    public val theme: ThemeMode

    public interface PhoneAccountInfoBuilder : PhoneAccountInfo {

        public abstract fun setUid(uid: AccountUid?)
    }
}
