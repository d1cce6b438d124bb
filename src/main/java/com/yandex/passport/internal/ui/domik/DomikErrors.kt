package com.yandex.passport.internal.ui.domik

import android.content.Context
import com.yandex.passport.internal.ui.ErrorMapper

/**
 * The error mapper of the sign-in screens: besides the code it tells whether the user can go on
 * from the same screen.
 */
open class DomikErrors : ErrorMapper() {
    open fun getErrorMessage(context: Context): String? = null

    /** Only a failure the user can't fix from the screen (an unknown one) ends the flow. */
    open fun isErrorRecoverable(errorCode: String): Boolean = !isCritical(errorCode)
}
