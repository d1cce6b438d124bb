/*
 * Exposes an Intent to open, with a fixed message saying one is required.
 */
package com.yandex.passport.api.exception

import android.content.Intent

public class PassportAutoLoginRetryRequiredException(public val intent: Intent) : PassportException("Opening Intent required")
