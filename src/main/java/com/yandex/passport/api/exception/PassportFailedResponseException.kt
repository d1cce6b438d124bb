/*
 * Failed-response error built from a message, or from a cause through a constructor marked visible
 * for testing.
 */
package com.yandex.passport.api.exception

import androidx.annotation.VisibleForTesting

public class PassportFailedResponseException : PassportException {

    @VisibleForTesting
    public constructor(e: Throwable) : super(e)

    public constructor(message: String) : super(message)
}
