/*
 * Token failure that carries the links needed to show a captcha. The error code and description go
 * to TokenResponseException, and the two URLs are kept here.
 */
package com.yandex.passport.internal.network.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CaptchaRequiredException extends TokenResponseException {

    @NonNull
    private final String captchaUrl;

    @NonNull
    private final String captchaImageUrl;

    /**
     * Both URLs must be non-null, while the code and description may be null as in the parent.
     */
    public CaptchaRequiredException(@Nullable String errorCode,
                                    @Nullable String errorDescription,
                                    @NonNull String captchaUrl,
                                    @NonNull String captchaImageUrl) {
        super(errorCode, errorDescription);

        this.captchaUrl = captchaUrl;
        this.captchaImageUrl = captchaImageUrl;
    }

    @NonNull
    public String getCaptchaUrl() {
        return captchaUrl;
    }

}
