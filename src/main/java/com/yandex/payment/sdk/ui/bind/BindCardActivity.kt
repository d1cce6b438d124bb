package com.yandex.payment.sdk.ui.bind

import android.os.Bundle
import androidx.core.view.isVisible
import com.yandex.payment.sdk.databinding.PaymentsdkActivityBindBinding
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.ui.common.PublicApiActivity
import com.yandex.payment.sdk.ui.common.ResultFragment

/**
 * Binds, prepares or verifies a card (PaymentKit's bind, prepare and verify intents): the
 * BindFragment's form under the bind button, the bank's 3-D Secure page over it, then the result:
 * RESULT_OK with the BoundCard (bind, verify) or the PaymentOption (prepare) under "DATA".
 */
internal open class BindCardActivity : PublicApiActivity(), BindFragment.BindCallbacks {

    private lateinit var viewBinding: PaymentsdkActivityBindBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before the fragments are restored, so a restored BindFragment gets its
        // callbacks before its view is created.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? BindFragment)?.setBindCallbacks(this)
        }
        super.onCreate(savedInstanceState)
        viewBinding = PaymentsdkActivityBindBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.closeArea.setOnClickListener { finishWithResult() }
        if (savedInstanceState == null) {
            replaceFragment(
                BindFragment.newInstance(
                    intent.getBooleanExtra(EXTRA_PREPARE_CARD_ONLY, false),
                    intent.getStringExtra(EXTRA_VERIFY_CARD_ID)
                )
            )
        }
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    override val paymentButton
        get() = viewBinding.bindButton

    override fun onBindSuccess(card: BoundCard) {
        saveActivityResultSuccess(card)
        showResult(ResultFragment.newSuccessInstance(TextProviderHolder.textProvider.bindingSuccess, resultScreenClosing()))
    }

    override fun onPrepareSuccess(option: PaymentOption) {
        saveActivityResultSuccess(option)
        finishWithResult()
    }

    override fun onBindFailure(error: PaymentKitError) {
        saveActivityResultError(error)
        showResult(
            ResultFragment.newFailureInstance(
                error.localizedText(TextProviderHolder.textProvider.bindingError),
                resultScreenClosing()
            )
        )
    }

    private fun resultScreenClosing() = getBaseComponent().additionalSettings().resultScreenClosing

    /**
     * With the final state hidden the screen closes at once; otherwise the result screen replaces
     * the form and its button.
     */
    private fun showResult(fragment: ResultFragment) {
        if (resultScreenClosing().hideFinalState()) {
            finishWithResult()
            return
        }
        hideWebView()
        viewBinding.bindButton.isVisible = false
        replaceFragment(fragment)
    }

    private companion object {
        const val EXTRA_PREPARE_CARD_ONLY = "com.yandex.payment.sdk.network.extra.PREPARE_CARD_ONLY"
        const val EXTRA_VERIFY_CARD_ID = "com.yandex.payment.sdk.network.extra.VERIFY_CARD_ID"
    }
}
