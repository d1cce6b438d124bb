/*
 * Defines the events passed through the sloth event flows; ShowPhoneNumber carries an IntentSender
 * result and a callback for the result code and returned Intent.
 */
package com.yandex.passport.sloth

import android.content.Intent
import android.content.IntentSender

sealed interface SlothEvent {
    data class Ready(val success: Boolean) : SlothEvent
    data class ShowPhoneNumber(
        val intentSender: Result<IntentSender>,
        val callback: (resultCode: Int, data: Intent?) -> Unit
    ) : SlothEvent

    data class Failure(val showMessage: Boolean, val ignoreBackToNativeFallback: Boolean) : SlothEvent
    object ShowDebugUi : SlothEvent
}
