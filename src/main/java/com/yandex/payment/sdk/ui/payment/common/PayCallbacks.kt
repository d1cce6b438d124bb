/*
 * Declares the hooks a payment screen's host implements for payment start, success, failure, the
 * web page, license visibility and a credit page.
 */
package com.yandex.payment.sdk.ui.payment.common

import androidx.annotation.StringRes

import com.yandex.payment.sdk.model.data.PaymentKitError

internal interface PayCallbacks {
    fun onPayFailure(error: PaymentKitError)

    fun showWebView(url: String)
    fun hideWebView()

    fun onPayStart()

    fun onPaySuccess(@StringRes infoRes: Int)

    fun setLicenseVisibility(visible: Boolean)

    fun showTinkoffCreditPage(url: String)
}
