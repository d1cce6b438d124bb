/*
 * Adds no state and passes the code, description and track id unchanged to OtpRequiredException,
 * so handlers of that type also catch it.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InvalidTotpException extends OtpRequiredException {

    public InvalidTotpException(@Nullable String errorCode,
                                @Nullable String errorDescription,
                                @NonNull String trackId) {
        super(errorCode, errorDescription, trackId);
    }

}
