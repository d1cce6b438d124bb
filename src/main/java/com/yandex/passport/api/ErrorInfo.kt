package com.yandex.passport.api

public interface ErrorInfo {

    public val uid: AccountUid

    public val message: String

    /**
     * Builder for [ErrorInfo].
     */
    public interface ErrorInfoBuilder : ErrorInfo {

        /**
         * The builder can set uid but not message.
         */
        public fun setUid(uid: AccountUid)
    }
}
