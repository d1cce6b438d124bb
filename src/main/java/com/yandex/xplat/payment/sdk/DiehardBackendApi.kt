package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.InterceptingClient
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.Promise

/**
 * The PCI ("diehard") backend: binds, unbinds and charges cards and polls payment status. Each
 * call pairs a request with the parser of its answer; a failed status in an answer is turned into
 * an error by DiehardErrorHandler.
 */
class DiehardBackendApi internal constructor(private val networkService: NetworkService) {

    internal fun bindCard(request: BindCardRequest): Promise<PaymentMethodStatusResponse> =
        networkService.send(request) { item -> PaymentMethodStatusResponse.parse(item) }

    internal fun bindEncryptedCard(request: BindEncryptedCardRequest): Promise<BindingInfo> =
        networkService.send(request) { item -> BindingInfo.parse(item) }

    internal fun unbindCard(request: UnbindCardRequest): Promise<StatusResponse> =
        networkService.send(request) { item -> StatusResponse.parse(item) }

    internal fun bindGooglePayToken(request: BindGooglePayTokenRequest): Promise<TrustPaymentStatusResponse> =
        networkService.send(request) { item -> TrustPaymentStatusResponse.parse(item) }

    internal fun payWithStoredCard(request: PaymentMethodRequest): Promise<StatusResponse> =
        networkService.send(request) { item -> StatusResponse.parse(item) }

    internal fun payWithNewCard(request: NewCardPaymentRequest): Promise<StatusResponse> =
        networkService.send(request) { item -> StatusResponse.parse(item) }

    internal fun payWithGooglePay(request: GooglePayPaymentRequest): Promise<StatusResponse> =
        networkService.send(request) { item -> StatusResponse.parse(item) }

    internal fun requestSbpQr(request: SbpQrRequest): Promise<StatusResponse> =
        networkService.send(request) { item -> StatusResponse.parse(item) }

    internal fun checkPayment(request: CheckPaymentRequest): Promise<RedirectResult> =
        networkService.send(request) { item -> RedirectResult.parseResult(item) }

    internal fun checkPaymentStatus(request: CheckPaymentRequest): Promise<PaymentStatusDetails> =
        networkService.send(request) { item -> PaymentStatusDetails.parse(item) }

    internal fun fetchCardBin(request: CardBinRequest): Promise<CardBinResponse> =
        networkService.send(request) { item -> CardBinResponse.parse(item) }

    internal fun fetchSpasiboInfo(request: SpasiboInfoRequest): Promise<SpasiboStatusInfo> =
        networkService.send(request) { item -> SpasiboStatusInfo.parse(item) }

    class Factory {
        /**
         * Every request carries the passport OAuth token header when one is given.
         */
        fun create(networkService: NetworkClient, jsonSerializer: JsonSerializer, passportOauthToken: String?): DiehardBackendApi {
            val client = InterceptingClient(networkService, listOf(AuthorizationHeaderInterceptor(passportOauthToken)))
            return DiehardBackendApi(NetworkService(client, jsonSerializer, DiehardErrorHandler()))
        }
    }

    companion object {
        @JvmStatic
        val factory = Factory()
    }
}
