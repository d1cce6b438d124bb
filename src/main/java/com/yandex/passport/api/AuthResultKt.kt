/*
 * Turns a LoginOutcome into an ActivityResult. Each outcome picks a result code, and the outcomes
 * that carry data are flattened into a Bundle by the extension helpers below. LoggedIn merges its
 * fixed-key login fields with the account's own bundle. OpenUrl stores the URL and purpose, and
 * FailedWithException stores the throwable under the key "exception".
 */
package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.yandex.passport.common.util.ActivityResults
import com.yandex.passport.internal.account.PassportAccountImpl

// Dismissal, URL and failure outcomes use the SDK's own result codes 6, 42 and 13.
public fun LoginOutcome.toActivityResult(): ActivityResult = when (this) {
    is LoginOutcome.LoggedIn -> ActivityResults.withData(Activity.RESULT_OK, successToBundle())
    // Cancelled and Dismissed carry no data, only a result code.
    LoginOutcome.Cancelled -> ActivityResults.withCode(Activity.RESULT_CANCELED)
    LoginOutcome.Dismissed -> ActivityResults.withCode(6)
    is LoginOutcome.OpenUrl -> ActivityResults.withData(42, redirectToBundle())
    is LoginOutcome.FailedWithException -> ActivityResults.withData(13, failureToBundle())
}

/**
 * The bundle keys are fixed strings, so whatever reads this result must use the same keys.
 * loginAction is stored by ordinal, so reordering that enum changes the stored numbers.
 */
public fun LoginOutcome.LoggedIn.successToBundle(): Bundle? {
    val loginResultBundle = bundleOf(
        "passport-login-result-environment" to uid.environment.integer,
        "passport-login-result-uid" to uid.value,
        "passport-login-action" to loginAction.ordinal,
        "passport-login-additional-action" to additionalActionResponse,
        "phone-number" to phoneNumber
    )
    // The account bundle is added only when passportAccount is a PassportAccountImpl; any other
    // implementation passes null into the merge.
    return ActivityResults.merge(
        loginResultBundle,
        (passportAccount as? PassportAccountImpl)?.toBundle()
    )
}

public fun LoginOutcome.OpenUrl.redirectToBundle(): Bundle = bundleOf(
    "passport-result-url" to url,
    "passport-result-purpose" to purpose,
)

public fun LoginOutcome.FailedWithException.failureToBundle(): Bundle = bundleOf(
    "exception" to throwable
)
