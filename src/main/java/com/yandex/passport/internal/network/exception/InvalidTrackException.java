/*
 * Failure whose single description string is handed straight to FailedResponseException.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;

public class InvalidTrackException extends FailedResponseException {

    public InvalidTrackException(@NonNull String errorDescription) {
        super(errorDescription);
    }

}
