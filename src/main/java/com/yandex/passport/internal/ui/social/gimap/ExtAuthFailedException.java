/*
 * Signals a failed external-auth response and carries optional structured details about what went
 * wrong. ErrorPair groups a primary and a secondary ErrorDetails, each holding a message, a
 * numeric code and a retryable flag. BaseGimapViewModel receives an ErrorPair through
 * onExtAuthError and stores it in the current track. Both errorPair and provider may be null, so
 * readers must check them before use.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.network.exception.FailedResponseException;

public class ExtAuthFailedException extends FailedResponseException {

    @Nullable
    public final ErrorPair errorPair;

    /**
     * Provider named by the failing response, if any; null when none was given.
     */
    @Nullable
    public final GimapProvider provider;

    public ExtAuthFailedException(@NonNull String message,
                                  @Nullable ErrorPair errorPair,
                                  @Nullable GimapProvider provider) {
        super(message);
        this.errorPair = errorPair;
        this.provider = provider;
    }

    public static class ErrorDetails {
        @NonNull
        public final String message;
        public final int code;
        /**
         * Whether the response marked this failure as worth retrying.
         */
        public final boolean retryable;

        public ErrorDetails(@NonNull String message, int code, boolean retryable) {
            this.message = message;
            this.code = code;
            this.retryable = retryable;
        }
    }

    public static class ErrorPair {
        @NonNull
        public final ErrorDetails primary;
        @NonNull
        public final ErrorDetails secondary;

        public ErrorPair(@NonNull ErrorDetails primary, @NonNull ErrorDetails secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }
}
