package com.yandex.payment.sdk.ui.payment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.payment.sdk.databinding.PaymentsdkActivityPaymentBinding
import com.yandex.payment.sdk.di.PaymentComponent
import com.yandex.payment.sdk.di.android.ComponentDispatcher
import com.yandex.payment.sdk.di.modules.PaymentModule
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.ui.common.ActivityIntegrationCallbacks
import com.yandex.payment.sdk.ui.common.PublicApiActivity
import com.yandex.payment.sdk.ui.common.SelectFragmentCallbacks
import com.yandex.payment.sdk.ui.common.TinkoffCreditWebViewFragment
import com.yandex.payment.sdk.ui.payment.bind.BindFragment
import com.yandex.payment.sdk.ui.payment.license.LicenseFragment
import com.yandex.payment.sdk.ui.payment.select.SelectFragment
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboBindFragment
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboFragment

/**
 * Pays the order of PaymentKit's payment intent (its PaymentToken, the preferred option and the
 * order tag): SelectFragment and the screens it leads to, all driven through one
 * SelectFragmentCallbacks, under the pay button and the licence line. The result is RESULT_OK, or
 * RESULT_FIRST_USER with the error's CODE and MESSAGE.
 */
internal open class PaymentActivity : PublicApiActivity() {

    protected lateinit var viewBinding: PaymentsdkActivityPaymentBinding

    protected val paymentComponent: PaymentComponent by lazy {
        getGooglePayComponent().plus(
            PaymentModule(
                intent.getParcelableExtra<PaymentToken>(EXTRA_PAYMENT_TOKEN)!!,
                intent.getStringExtra(EXTRA_SELECTED_OPTION),
                intent.getStringExtra(EXTRA_ORDER_TAG)
            )
        )
    }

    override fun addComponents(dispatcher: ComponentDispatcher) {
        super.addComponents(dispatcher)
        dispatcher.addComponent(PaymentComponent::class.java, paymentComponent)
    }

    /**
     * A dismiss from the app cancels the payment under way and closes with the result so far.
     */
    override fun getDismissInterfaceReceiver() = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            callbacks.cancelPayment()
        }
    }

    override val paymentButton
        get() = viewBinding.payButton

    private val callbacks by lazy {
        SelectFragmentCallbacks(
            this,
            getBaseComponent(),
            paymentComponent,
            { viewBinding.licenseAgreement },
            { viewBinding.payButton },
            ActivityIntegrationCallbacks(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before the fragments are restored, so each screen gets the callbacks before
        // it is created.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is SelectFragment -> fragment.setSelectCallbacks(callbacks)
                is BindFragment -> fragment.setBindCallbacks(callbacks)
                is SpasiboFragment -> fragment.setSpasiboCallbacks(callbacks)
                is SpasiboBindFragment -> fragment.setSpasiboBindCallbacks(callbacks)
                is LicenseFragment -> fragment.setLicenseCallbacks(callbacks)
                is TinkoffCreditWebViewFragment -> fragment.setTinkoffCreditCallback(callbacks)
            }
        }
        super.onCreate(savedInstanceState)
        viewBinding = PaymentsdkActivityPaymentBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.closeArea.setOnClickListener { callbacks.cancelPayment() }
        if (savedInstanceState == null) {
            replaceFragment(SelectFragment.newInstance(intent.getStringExtra(EXTRA_SELECTED_OPTION)))
        }
    }

    /**
     * Back steps out of a licence, bind or bonus screen; on the first screen it cancels the payment.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            callbacks.cancelPayment()
        }
    }

    private companion object {
        const val EXTRA_PAYMENT_TOKEN = "com.yandex.payment.sdk.network.extra.PAYMENT_TOKEN"
        const val EXTRA_SELECTED_OPTION = "com.yandex.payment.sdk.network.extra.SELECTED_OPTION"
        const val EXTRA_ORDER_TAG = "com.yandex.payment.sdk.network.extra.ORDER_TAG"
    }
}
