package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

/**
 * The payer's payment history from the mobile backend, filtered by a TransactionListQuery.
 */
internal class UserRepository(
    private val payer: Payer2,
    private val mobileBackendApi: PaymentNetworkClient
) {
    fun history(query: TransactionListQuery): Promise<List<PaymentOrder>> {
        val request = PaymentsHistoryRequest(
            payer.uid, query.token, query.appID, query.merchantID, query.status,
            query.dateStart, query.dateEnd, query.skip, query.count
        )
        return mobileBackendApi.fetchPaymentMethods(request).map { it.items }
    }
}
