/*
 * Error details with an optional account uid and message; the builder makes uid writable.
 */
package com.yandex.passport.api

public interface ErrorInfo {

    public val uid: AccountUid?

    public val message: String?

    /**
     * Builder for [ErrorInfo].
     */
    public interface ErrorInfoBuilder : ErrorInfo {

        public override var uid: AccountUid?
    }
}
