/*
 * Extension functions that set an activity's result and then finish it. An exception travels as an
 * Intent extra under result code 13, while an ActivityResult or LoginOutcome keeps its own code
 * and data.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.toActivityResult

fun Activity.finishWithException(th: Throwable) {
    val result = Intent().apply { putExtra("exception", th) }
    setResult(13, result)
    finish()
}

fun Activity.finishWithActivityResult(result: ActivityResult) {
    setResult(result.resultCode, result.data)
    finish()
}

fun Activity.finishWithApiResult(result: LoginOutcome) {
    // The outcome is converted to an ActivityResult first, so both paths share one finish routine.
    finishWithActivityResult(result.toActivityResult())
}
