/*
 * Holds the events shared by the auth SDK screens (decline, result, cancel) and an ordered list of
 * flow error codes. Codes are appended one per error, can be reset from a saved list, and
 * dumpFlowErrors returns a separate copy for saving.
 */
package com.yandex.passport.internal.ui.authsdk

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal class CommonAuthSdkViewModel : ViewModel() {
    val declineEvent = SingleLiveEvent<kotlin.Boolean>()
    val resultReceivedEvent = SingleLiveEvent<AuthSdkResultContainer>()
    val cancelEvent = SingleLiveEvent<kotlin.Boolean>()
    private val flowErrorCodes = ArrayList<String>()

    fun restoreFlowErrors(list: List<String>) {
        // Clears first, so a restore replaces the list rather than appending duplicates.
        flowErrorCodes.clear()
        flowErrorCodes.addAll(list)
    }

    fun accumulateError(error: EventError) {
        flowErrorCodes.add(error.errorCode)
    }

    fun dumpFlowErrors(): ArrayList<String> {
        return ArrayList(flowErrorCodes)
    }
}
