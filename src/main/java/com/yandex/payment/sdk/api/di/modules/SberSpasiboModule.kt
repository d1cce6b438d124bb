/*
 * Builds a SpasiboBalanceProvider from the payer and merchant, converted to cross-platform types,
 * plus the Diehard client; PayingModule then passes it to PaymentFacade.
 */
package com.yandex.payment.sdk.api.di.modules

import com.yandex.payment.sdk.api.di.scopes.ApiScope
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.toXMerchant
import com.yandex.payment.sdk.model.toXPayer
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.SpasiboBalanceProvider

internal class SberSpasiboModule {
    /**
     * Unlike the card binder, it takes no mobile backend client and no region.
     */
    @ApiScope
    fun provideSpasiboInformer(
        payer: Payer,
        merchant: Merchant,
        diehardBackendApi: DiehardBackendApi
    ) = SpasiboBalanceProvider(
        payer = payer.toXPayer(),
        merchant = merchant.toXMerchant(),
        diehardBackendAPI = diehardBackendApi
    )
}
