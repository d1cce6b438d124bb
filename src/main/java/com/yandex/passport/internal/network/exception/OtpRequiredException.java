/*
 * Token failure that also keeps a track id. The id must be non-null, while the code and
 * description may be null as in TokenResponseException.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OtpRequiredException extends TokenResponseException {

    @NonNull
    private final String trackId;

    public OtpRequiredException(@Nullable String errorCode,
                                @Nullable String errorDescription,
                                @NonNull String trackId) {
        super(errorCode, errorDescription);

        this.trackId = trackId;
    }

}
