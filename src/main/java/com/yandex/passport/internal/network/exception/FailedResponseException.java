package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;

/**
 * The backend answered, but refused the request; the message is the backend's error code or
 * description.
 */
public class FailedResponseException extends Exception {

    public FailedResponseException(@NonNull String errorDescription) {
        super(errorDescription);
    }

}
