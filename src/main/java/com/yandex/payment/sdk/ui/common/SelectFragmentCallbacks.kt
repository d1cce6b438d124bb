/*
 * Implements the callbacks of the payment selection, card binding, Spasibo, license and Tinkoff
 * credit screens for a single activity. It turns fragment requests into fragment transactions, pay
 * button and license view updates, and payment coordinator calls. It keeps state shared by those
 * screens: the latest payment details, the personal info, the Spasibo cards added in this session
 * and whether a payment is running. updatePaymentDetails must run before showBindFragment or
 * showSpasiboFragment, because both read the stored details with a non-null assertion. Payment
 * outcomes go from onPaySuccess or onPayFailure to the activity, which later calls
 * FinalStateHandler to either finish at once or show a result screen.
 */
package com.yandex.payment.sdk.ui.common

import android.content.ActivityNotFoundException
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.yandex.payment.sdk.FinishPaymentResult
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.PaymentComponent
import com.yandex.payment.sdk.model.build
import com.yandex.payment.sdk.model.toPaymentMethod
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.BrowserCard
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PersonalInfo
import com.yandex.payment.sdk.ui.BaseActivity
import com.yandex.payment.sdk.ui.payment.bind.BindFragment
import com.yandex.payment.sdk.ui.payment.license.LicenseFragment
import com.yandex.payment.sdk.ui.payment.select.SelectFragment
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboBindFragment
import com.yandex.payment.sdk.ui.payment.spasibo.SpasiboFragment
import com.yandex.payment.sdk.ui.preselect.PreselectActivity
import com.yandex.payment.sdk.ui.view.PaymentButtonView
import com.yandex.payment.sdk.utils.Intents
import com.yandex.payment.sdk.utils.PassportUtils
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.payment.sdk.Acquirer
import com.yandex.xplat.payment.sdk.MerchantInfo
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentDetails

internal class SelectFragmentCallbacks(
    val activity: BaseActivity,
    val baseComponent: BaseComponent,
    val paymentComponent: PaymentComponent,
    licenseAgreementViewProvider: () -> TextView,
    val payButtonViewProvider: () -> PaymentButtonView,
    private val activityIntegrationCallbacks: ActivityIntegrationCallbacks,
) : SelectFragment.SelectCallbacks,
    BindFragment.BindCallbacks,
    SpasiboFragment.SpasiboCallbacks,
    SpasiboBindFragment.SpasiboBindCallbacks,
    LicenseFragment.LicenseCallbacks,
    TinkoffCreditWebViewFragment.TinkoffCreditCallback {

    /**
     * The view is fetched through the provider on every call, so setLicenseVisibility and
     * updatePaymentDetails always act on whatever view the provider currently returns.
     */
    val licenseAgreementViewProvider = licenseAgreementViewProvider

    /**
     * Holds the cards passed to addSpasiboCard. spasiboCards exposes this same list read-only, so
     * readers see later additions.
     */
    private val mutableSpasiboCards = mutableListOf<NewCard>()

    override val spasiboCards: List<NewCard> get() = mutableSpasiboCards

    /**
     * Keys each browser card by the identifier of its converted payment method. Cards whose key
     * comes out null are dropped, so the non-null assertion in mapKeys cannot fail after the
     * filter. If two cards share an identifier, associateBy keeps the last one.
     */
    override val browserCards: Map<String, BrowserCard> =
        baseComponent.additionalSettings().browserCards
            .associateBy { it.toPaymentMethod()?.identifier }
            .filterKeys { it != null }
            .mapKeys { it.key!! }

    /**
     * onPayStart sets this and onPaySuccess or onPayFailure clear it. cancelPayment leaves it
     * unchanged. It can be read from outside but is written only here.
     */
    var payInProgress = false
        private set

    /**
     * A one-shot flag: addSpasiboCard raises it and the first call to shouldSelectSpasiboCard
     * consumes it.
     */
    private var shouldSelectSpasiboCard = false

    /**
     * Starts from the payer's fields and is replaced only through updatePersonalInfo.
     * showSpasiboFragment and the passport success screen in FinalStateHandler read the current
     * value.
     */
    override var personalInfo = PersonalInfo(
        firstName = baseComponent.payer().firstName,
        lastName = baseComponent.payer().lastName,
        phone = baseComponent.payer().phone,
        email = baseComponent.payer().email
    )
        private set

    private val card3DSWebViewDelegateFactory
        get() = activityIntegrationCallbacks.card3DSWebViewDelegateFactory

    /**
     * Stays null until the first updatePaymentDetails call, which assigns it only after updating
     * the license view.
     */
    override var paymentDetails: PaymentDetails? = null
        private set

    /**
     * build() is called again on every read of this property, so no validator set is cached here.
     */
    override val cardValidators
        get() = baseComponent.additionalSettings().cardValidationConfig.build()

    override fun getLicenseLinkIntent(uri: Uri) = activityIntegrationCallbacks.getLicenseLinkIntent(uri)

    override val paymentCoordinator get() = paymentComponent.paymentCoordinator()

    /**
     * Only a PreselectActivity has a selected option. For any other activity, or when nothing is
     * selected, this is null.
     */
    override val selectedCard
        get() = (activity as? PreselectActivity)?.selectedOption?.card

    override fun addSpasiboCard(card: NewCard) {
        mutableSpasiboCards.add(card)
        shouldSelectSpasiboCard = true
    }

    override fun onPayStart() {
        payInProgress = true
    }

    /**
     * Cancels the last payment through the coordinator first, then finishes the activity with
     * whatever result it currently holds.
     */
    override fun cancelPayment() {
        paymentComponent.paymentCoordinator().cancelLastPaying()
        activity.finishWithResult()
    }

    override fun hideWebView() {
        activity.removeFragment(R.id.webview_fragment)
    }

    /**
     * Clears the in-progress flag before handing the error to the activity. The error is also
     * wrapped as the backend result, which FinalStateHandler uses when the final state brings no
     * text of its own.
     */
    override fun onPayFailure(error: PaymentKitError) {
        payInProgress = false
        activity.applyProcessResultError(error, FinalStateHandler(Result.Error(error)))
    }

    override fun onPaySuccess(@StringRes messageId: Int) {
        payInProgress = false
        activity.applyProcessResultSuccess(
            FinalStateHandler(Result.Success(messageId))
        )
    }

    /**
     * Closes the web view container first. The state is then forwarded only if the main container
     * currently holds a SelectFragment; otherwise it is dropped.
     */
    override fun onUpdateTinkoffFormState(state: TinkoffState) {
        hideWebView()
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? SelectFragment)
            ?.setTinkoffFormState(state)
    }

    /**
     * A blank text keeps the view hidden even when visible is true, so an unfilled license line is
     * never shown. This can happen before updatePaymentDetails has set any text.
     */
    override fun setLicenseVisibility(visible: Boolean) {
        val textView = licenseAgreementViewProvider()
        if (textView.text.isNotBlank()) {
            textView.isVisible = visible
        } else {
            textView.isVisible = false
        }
    }

    override fun setPaymentButtonAction(action: () -> Unit) {
        payButtonViewProvider().setOnClickListener { action() }
    }

    override fun setPaymentButtonState(state: PaymentButtonView.State) {
        payButtonViewProvider().state = state
    }

    override fun setPaymentButtonText(text: String, iconPath: String?, shopName: String?) {
        payButtonViewProvider().setText(text, iconPath, shopName)
    }

    override fun setPaymentButtonVisibility(visible: Boolean) {
        payButtonViewProvider().isVisible = visible
    }

    /**
     * The first read clears the flag. For example, two addSpasiboCard calls followed by two reads
     * give true and then false.
     */
    override fun shouldSelectSpasiboCard(): Boolean {
        if (shouldSelectSpasiboCard) {
            shouldSelectSpasiboCard = false
            return true
        }

        return false
    }

    /**
     * On forward navigation, the top fragment is popped before the bind screen is pushed. With
     * reverseAnimation the back stack is left as it is. paymentDetails must already be set, or the
     * assertion throws.
     */
    override fun showBindFragment(reverseAnimation: Boolean) {
        if (!reverseAnimation) {
            activity.popFragmentBackStack()
        }
        val fragment = BindFragment.newInstance(
            reverseAnimation,
            baseComponent.payer().isAuthorized,
            baseComponent.personalInfoVisibility(),
            paymentDetails!!.settings,
            baseComponent.additionalSettings().showCharityLabel
        )
        activity.replaceFragment(fragment, true)
    }

    /**
     * If no activity can handle the SBP intent, the error is only logged and the current screen
     * stays.
     */
    override fun showSbpDialog(url: Uri) {
        try {
            activity.startActivity(Intents.getSbpIntent(url))
        } catch (e: ActivityNotFoundException) {
            LoggerRegistry.logError("Couldn't find SPB activity: $e")
        }
    }

    override fun showSpasiboBindFragment() {
        val fragment = SpasiboBindFragment.newInstance(
            baseComponent.payer().isAuthorized
        )
        activity.replaceFragment(fragment, true)
    }

    /**
     * Handles the back stack the same way as showBindFragment. It also requires paymentDetails to
     * be set.
     */
    override fun showSpasiboFragment(reverseAnimation: Boolean) {
        if (!reverseAnimation) {
            activity.popFragmentBackStack()
        }

        val fragment = SpasiboFragment.newInstance(
            reverseAnimation,
            paymentDetails!!,
            personalInfo
        )
        activity.replaceFragment(fragment, true)
    }

    /**
     * Like showWebView, this puts its page in the separate web view container that hideWebView
     * clears, not in the main fragment container.
     */
    override fun showTinkoffCreditPage(url: String) {
        activity.replaceFragment(
            TinkoffCreditWebViewFragment.create(
                card3DSWebViewDelegateFactory,
                url,
                baseComponent.libraryBuildConfig().environment
            ),
            containerId = R.id.webview_fragment
        )
    }

    override fun showWebView(url: String) {
        val fragment = WebViewFragment.create(
            card3DSWebViewDelegateFactory,
            url,
            baseComponent.libraryBuildConfig().environment
        )
        activity.replaceFragment(fragment, containerId = R.id.webview_fragment)
    }

    /**
     * The license line is built and shown only when the license URL is non-blank and an acquirer
     * is present; otherwise it is hidden. In both cases the details are stored afterwards.
     */
    override fun updatePaymentDetails(paymentDetails: PaymentDetails) {
        val settings = paymentDetails.settings
        val licenseUrl: String? = settings.licenseUrl
        val merchantInfo: MerchantInfo? = settings.merchantInfo
        val acquirer: Acquirer? = settings.acquirer

        if (licenseUrl == null || licenseUrl.isBlank() || acquirer == null) {
            setLicenseVisibility(false)
        } else {
            val licenseTextView = licenseAgreementViewProvider()

            val licenseString = licenseTextView.context.getString(
                R.string.paymentsdk_license_agreement_preview_terms_of_use
            )
            val licenseText = SpannableStringBuilder()
            // This is true when there is no merchant info, no name, or a blank name, and then the
            // merchant prefix is left out. The double assertions below are reached only when it is
            // false.
            val sellerNameIsEmpty = merchantInfo?.name?.isNullOrBlank() ?: true
            if (!sellerNameIsEmpty) {
                licenseText.append(
                    licenseTextView.context.getString(
                        R.string.paymentsdk_license_agreement_preview_merchant,
                        merchantInfo!!.name!!
                    )
                )
                licenseText.append(" ")
            }

            // Underline the terms text except for its last character
            val start = licenseText.length
            // The resource string needs at least one character, since the end index is its length
            // minus one. For a 13-character string, characters 0 to 11 are underlined and the 13th
            // is appended after the span without underline.
            licenseText.append(
                licenseString.subSequence(
                    0,
                    licenseString.length - 1
                )
            )
            // SPAN_INCLUSIVE_EXCLUSIVE means text added at the span's end does not extend the
            // span, so the final character appended next stays plain.
            licenseText.setSpan(
                UnderlineSpan(),
                start,
                licenseText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            licenseText.append(
                licenseString.subSequence(
                    licenseString.length - 1,
                    licenseString.length
                )
            )

            licenseTextView.text = licenseText

            // Captures this update's licenseUrl, merchantInfo and acquirer. A later update
            // installs a new listener that replaces this one.
            licenseTextView.setOnClickListener {
                val fragment = LicenseFragment.newInstance(
                    licenseUrl,
                    merchantInfo,
                    acquirer
                )

                activity.replaceFragment(fragment, true)
            }
            setLicenseVisibility(true)
        }

        this.paymentDetails = paymentDetails
    }

    override fun updatePersonalInfo(personalInfo: PersonalInfo) {
        this.personalInfo = personalInfo
    }

    /**
     * Created together with the backend result and passed to the activity. The activity calls
     * onHandleFinalState with its own final result, and this class chooses what to show from both.
     */
    private inner class FinalStateHandler(
        private val backendResult: Result<Int>
    ) : BaseActivity.FinishProcessCallback {
        /**
         * A Success final state shows the text provider's success message. An Error with localized
         * text shows that text as an external failure. An Error without text reports the backend
         * error if there is one, else a generic external error. Any other final state falls back
         * to the backend result: a success message or an error, and nothing for other result
         * types.
         */
        override fun onHandleFinalState(result: FinishPaymentResult) {
            if (result is FinishPaymentResult.Success) {
                success(messageId = TextProviderHolder.textProvider.paymentSuccess)
            } else if (result is FinishPaymentResult.Error) {
                if (result.localizedText != null) {
                    error(
                        PaymentKitError.externalError(result.localizedText!!),
                        result.localizedText
                    )
                } else {
                    when (val backend = backendResult) {
                        is Result.Error -> error(backend.error)
                        else -> error(PaymentKitError.externalError())
                    }
                }
            } else {
                when (val backend = backendResult) {
                    is Result.Success -> success(messageId = backend.value)
                    is Result.Error -> error(backend.error)
                    else -> {}
                }
            }
        }

        /**
         * Saves the error as the activity result first, so both paths below return it. If the
         * settings hide the final state, the activity finishes at once. Otherwise the top fragment
         * is popped and a failure screen is shown, using message as-is when given, or else the
         * error's localized text with the provider's payment error text passed in.
         */
        private fun error(
            error: PaymentKitError,
            message: String? = null
        ) {
            activity.saveActivityResultError(error)

            val resultScreenClosing = baseComponent.additionalSettings().resultScreenClosing
            if (resultScreenClosing.hideFinalState()) {
                activity.finishWithResult()
            } else {
                activity.popFragmentBackStack()
                val fragment = if (message != null) {
                    ResultFragment.newExternalFailureInstance(message, resultScreenClosing)
                } else {
                    ResultFragment.newFailureInstance(
                        errorMessage = error.localizedText(TextProviderHolder.textProvider.paymentError),
                        resultScreenClosing = resultScreenClosing
                    )
                }

                activity.replaceFragment(fragment)
            }
        }

        /**
         * Mirrors error. The passport success screen is used only when personal info visibility
         * asks to show something and passport is supported. Unlike the other result screens, that
         * variant is not given resultScreenClosing.
         */
        private fun success(@StringRes messageId: Int) {
            activity.saveActivityResultSuccess()
            val resultScreenClosing = baseComponent.additionalSettings().resultScreenClosing
            if (resultScreenClosing.hideFinalState()) {
                activity.finishWithResult()
            } else {
                activity.popFragmentBackStack()
                if (baseComponent.personalInfoVisibility().shouldShowAnything() && PassportUtils.isPassportSupported()) {
                    val fragment = ResultFragment.newSuccessPassportInstance(
                        successMessage = messageId,
                        personalInfo = personalInfo,
                        isDebug = baseComponent.environment().isDebug()
                    )
                    activity.replaceFragment(fragment)
                } else {
                    val fragment = ResultFragment.newSuccessInstance(messageId, resultScreenClosing)
                    activity.replaceFragment(fragment)
                }
            }
        }
    }
}
