/*
 * Base for token failures. It holds a nullable error code and description on top of what
 * NetworkException stores.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.Nullable;

import com.yandex.passport.common.exception.NetworkException;

public class TokenResponseException extends NetworkException {

    @Nullable
    private final String errorCode;

    @Nullable
    private final String errorDescription;

    public TokenResponseException(@Nullable String errorCode,
                                  @Nullable String errorDescription) {
        // Only the error code is passed to the NetworkException constructor. The description is
        // kept separately and read through getErrorDescription.
        super(errorCode);

        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    @Nullable
    public String getErrorDescription() {
        return errorDescription;
    }

}
