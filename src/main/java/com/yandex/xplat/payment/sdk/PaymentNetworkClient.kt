/*
 * Typed wrapper over NetworkService for the payment backend. Each method sends its request and
 * passes a lambda that turns the response JSON into the expected result type, so every call yields
 * a promise of that type. The factory builds the transport stack: an InterceptingClient around the
 * raw network client, given four interceptors for authorization, SDK headers, the forced-CVV flag
 * and the authorization header token. That client is then paired with the serializer and a
 * MobileBackendErrorHandler. Callers should use create so that this stack is set up.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.InterceptingClient
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.Platform
import com.yandex.xplat.common.Promise

internal class PaymentNetworkClient(private val networkService: NetworkService) {

    fun createPayment(request: PaymentRequest): Promise<PaymentResponse> {
        // The lambda is the only thing that varies between these methods. It picks which parser
        // reads the response body.
        return networkService.send(request) { item -> PaymentResponse.parse(item) }
    }

    fun fetchPaymentMethods(request: PaymentsHistoryRequest): Promise<PaymentItemsList> {
        return networkService.send(request) { item -> PaymentItemsList.parse(item) }
    }

    fun fetchAccountInfo(request: PaymentMethodsRequest): Promise<AccountInfoResponse> {
        return networkService.send(request) { item -> AccountInfoResponse.parse(item) }
    }

    fun fetchTransactions(request: ConfirmRequest): Promise<TransactionStatus2> {
        return networkService.send(request) { item -> TransactionStatus2.parse(item) }
    }

    fun verifyBinding(request: VerifyBindingRequest): Promise<PurchaseToken> {
        return networkService.send(request) { item -> PurchaseToken.fromJson(item) }
    }

    companion object ClientFactory {

        fun create(
            network: NetworkClient, serializer: JsonSerializer,
            serviceToken: String, authorizationProvider: () -> Promise<OAuthCredentials?>, platform: Platform,
            version: String, forceCvv: Boolean, token: String?
        ): PaymentNetworkClient {
            // These interceptors are passed to InterceptingClient in this list order:
            // authorization, SDK headers, CVV, then the authorization header.
            val authInterceptor = AuthorizationInterceptor(authorizationProvider, serviceToken)
            val sdkHeaders = SdkHeadersInterceptor(platform, version)
            val cvvHeader = CvvHeaderInterceptor(forceCvv)
            val authHeader = AuthorizationHeaderInterceptor(token)
            val interceptingClient = InterceptingClient(
                network, listOf(authInterceptor, sdkHeaders, cvvHeader, authHeader))
            val errorHandler = MobileBackendErrorHandler()
            val networkService = NetworkService(interceptingClient, serializer, errorHandler)
            return PaymentNetworkClient(networkService)
        }
    }
}
