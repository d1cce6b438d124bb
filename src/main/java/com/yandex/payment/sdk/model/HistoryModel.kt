/*
 * Loads the payer's payment history through UserRepository and blocks the calling thread until it
 * arrives. Orders are converted to HistoryItem and failures to PaymentKitError, then returned as a
 * PaymentResult.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.model.data.HistoryItem
import com.yandex.payment.sdk.model.data.HistoryQuery
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.payment.sdk.PaymentNetworkClient
import com.yandex.xplat.payment.sdk.UserRepository

internal class HistoryModel(
    private val payer: Payer,
    mobileBackendApi: PaymentNetworkClient
) {
    /**
     * Built once from the converted payer and reused for every query.
     */
    private val historyService = UserRepository(
        payer.toXPayer(),
        mobileBackendApi
    )

    /**
     * wait() can be interrupted, and that exception is passed to the caller.
     */
    @Throws(InterruptedException::class)
    fun history(query: HistoryQuery): Result<List<HistoryItem>> {
        // Written inside the callbacks and read only after wait() returns.
        var result: List<HistoryItem>? = null
        var errorResult: PaymentKitError? = null
        val syncObject = Object()
        // The lock is held until wait() so a callback cannot notify before the wait starts
        synchronized(syncObject) {
            historyService.history(toXHistoryQueue(query))
                .map {
                    onMain {
                        result = it.map { paymentOrder -> toPALHistoryItem(paymentOrder) }
                        synchronized(syncObject) { syncObject.notify() }
                    }
                }
                .onFailure {
                    onMain {
                        errorResult = PaymentKitError.from(it)
                        synchronized(syncObject) { syncObject.notify() }
                    }
                }
            syncObject.wait()
        }
        // The error is checked first; otherwise the success branch relies on the map callback
        // having set result.
        val error = errorResult
        return if (error != null) {
            Result.Error(error)
        } else {
            Result.Success(result!!)
        }
    }
}
