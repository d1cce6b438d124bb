package com.yandex.payment.sdk.ui.preselect

import android.os.Bundle
import androidx.core.view.isVisible
import com.yandex.payment.sdk.databinding.PaymentsdkActivityPreselectBinding
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.model.data.SelectedOption
import com.yandex.payment.sdk.ui.bind.BindFragment
import com.yandex.payment.sdk.ui.common.PublicApiActivity
import com.yandex.payment.sdk.ui.common.ResultFragment
import com.yandex.payment.sdk.ui.preselect.select.PreselectFragment

/**
 * Lets the payer choose a payment option before the order exists (PaymentKit's select intents):
 * PreselectFragment's list, or a new card prepared in BindFragment's form. The chosen
 * PaymentOption is the result under "DATA".
 */
internal open class PreselectActivity : PublicApiActivity(), PreselectFragment.PreselectCallbacks,
    BindFragment.BindCallbacks {

    protected lateinit var viewBinding: PaymentsdkActivityPreselectBinding

    /**
     * The option chosen on this screen.
     */
    var selectedOption: SelectedOption? = null
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before the fragments are restored, so each screen gets its callbacks before
        // it is created.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is PreselectFragment -> fragment.setPreselectCallbacks(this)
                is BindFragment -> fragment.setBindCallbacks(this)
            }
        }
        super.onCreate(savedInstanceState)
        viewBinding = PaymentsdkActivityPreselectBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.licenseAgreement.isVisible = false
        viewBinding.closeArea.setOnClickListener { finishWithResult() }
        if (savedInstanceState == null) {
            replaceFragment(
                PreselectFragment.newInstance(
                    intent.getStringExtra(EXTRA_DEFAULT_PAYMENT_OPTION_ID),
                    intent.getParcelableArrayExtra(EXTRA_PROVIDED_PAYMENT_OPTIONS)?.map { it as PaymentOption }
                )
            )
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            finishWithResult()
        }
    }

    override val paymentButton
        get() = viewBinding.preselectButton

    /**
     * A new card is prepared only (kept for the payment, not bound), and comes back as its option.
     */
    override fun showBind() {
        replaceFragment(BindFragment.newInstance(true, null), true)
    }

    override fun onSelectSuccess(option: PaymentOption) {
        selectedOption = SelectedOption.fromOption(option)
        saveActivityResultSuccess(option)
        finishWithResult()
    }

    override fun onSelectFailure(error: PaymentKitError) {
        saveActivityResultError(error)
        if (getBaseComponent().additionalSettings().resultScreenClosing.hideFinalState()) {
            finishWithResult()
            return
        }
        viewBinding.preselectButton.isVisible = false
        replaceFragment(
            ResultFragment.newFailureInstance(
                error.localizedText(TextProviderHolder.textProvider.preselectError),
                getBaseComponent().additionalSettings().resultScreenClosing
            )
        )
    }

    // BindFragment only prepares cards here, so it reports no bound card.
    override fun onBindSuccess(card: BoundCard) {}

    override fun onPrepareSuccess(option: PaymentOption) {
        onSelectSuccess(option)
    }

    override fun onBindFailure(error: PaymentKitError) {
        onSelectFailure(error)
    }

    private companion object {
        const val EXTRA_DEFAULT_PAYMENT_OPTION_ID = "com.yandex.payment.sdk.network.extra.DEFAULT_PAYMENT_OPTION_ID"
        const val EXTRA_PROVIDED_PAYMENT_OPTIONS = "com.yandex.payment.sdk.extra.PRESELECT_PROVIDED_PAYMENT_OPTIONS"
    }
}
