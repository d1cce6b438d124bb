package com.dorvivex.darkside.cookies.ui

import android.app.Activity
import android.content.Intent

/**
 * The result an activity finished with.
 */
data class ActivityResult(val code: DarksideResultCode, val data: Intent?)

sealed class DarksideResultCode(val value: Int) {
    object Ok : DarksideResultCode(Activity.RESULT_OK)
    object Canceled : DarksideResultCode(Activity.RESULT_CANCELED)
    class Other(value: Int) : DarksideResultCode(value)

    companion object {
        fun of(value: Int): DarksideResultCode = when (value) {
            Activity.RESULT_OK -> Ok
            Activity.RESULT_CANCELED -> Canceled
            else -> Other(value)
        }
    }
}
