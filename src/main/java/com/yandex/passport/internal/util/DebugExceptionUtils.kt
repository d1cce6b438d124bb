/*
 * Logs the exception at error level and never rethrows it. Only inside the passport process is it
 * also sent to the analytics tracker.
 */
package com.yandex.passport.internal.util

import android.util.Log
import com.yandex.passport.internal.di.PassportDi

/**
 * Логирует исключение и, если находимся в процессе паспорта, отправляет его в аналитику.
 */
fun Exception.throwIfDebug() {
    Log.e("throwIfDebug", "throwIfDebug: isInPassportProcess=" + isInPassportProcess(), this)
    if (isInPassportProcess()) {
        try {
            // The elvis branch covers a null tracker wrapper; exceptions from the lookup or from
            // tracking are caught below and only logged.
            PassportDi.getPassportProcessGlobalComponent().analyticsTrackerWrapper?.trackException(this)
                ?: Log.e("throwIfDebug", "throwIfDebug: something very wrong just happened")
        } catch (e: Exception) {
            Log.e("throwIfDebug", "throwIfDebug: something very wrong just happened", e)
        }
    }
}
