/*
 * Supplies a no-op error policy: no message, and every error code counts as recoverable.
 */
package com.yandex.passport.internal.ui.domik

import android.content.Context

class DefaultErrorHandler : DomikErrors() {
    override fun getErrorMessage(context: Context): String? = null
    override fun isErrorRecoverable(errorCode: String): Boolean = true
}
