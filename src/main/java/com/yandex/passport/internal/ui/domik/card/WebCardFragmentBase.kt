/*
 * Shows a web-based card in a WebView, pinned to the bottom of the screen, and turns its outcome
 * into callbacks. onViewCreated builds the layout controller over the progress, curtain, error and
 * WebView views, then wires the JavaScript bridge and a URL handler. The handler reads a "status"
 * query parameter, reports success, cancel or error, and finishes the activity. Account picking
 * goes through the bouncer activity contract, and the chosen account is looked up as a
 * MasterAccount on the IO dispatcher before it reaches the subclass hook. Subclasses supply the
 * view model and retryWebCard, and they may override the reporting hooks.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.WebAmEvent
import com.yandex.passport.internal.entities.toUid
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.card.vm.BaseWebCardViewModel
import com.yandex.passport.internal.ui.domik.webam.AuthMode
import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.internal.ui.webview.ErrorView2
import com.yandex.passport.internal.ui.webview.WebAmJsApiImpl
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ktx.dpToPx
import ktx.dpToPxFloat

abstract class WebCardFragmentBase<T : BaseWebCardViewModel> : BaseDomikFragment<T, AuthTrack>() {

    /**
     * Registering as a property initializer makes this happen before the fragment is created, as
     * the result API requires. Every outcome other than LoggedIn, including a failure, is treated
     * as a cancellation.
     */
    protected val accountSelectLauncher: ActivityResultLauncher<LoginProperties> =
        registerForActivityResult(BouncerActivity.BouncerContract()) { loginOutcome: LoginOutcome ->
            if (loginOutcome is LoginOutcome.LoggedIn)
                // This resolves to the private PassportAccount overload, which finishes
                // asynchronously.
                onAccountSelected(loginOutcome.passportAccount)
            else
                onAccountSelectCancelled()
        }
    /**
     * Stays null until onViewCreated runs, and stays null afterwards if the layout has no
     * webview_curtain view.
     */
    private var curtainView: View? = null
    private var errorLayout: ErrorView2? = null

    /**
     * These are assigned in onViewCreated, and onPause and onShowProgress read them, so those
     * calls rely on the view already existing.
     */
    private lateinit var progressView: View
    private lateinit var viewController: WebCardLayoutController
    private lateinit var webView: WebView
    private lateinit var webAmJsApi: WebAmJsApi

    protected lateinit var webAmWebViewController: WebAmWebViewController

    /**
     * Fetched from the process-global graph on every access rather than cached.
     */
    private val component: PassportProcessGlobalComponent
        get() = PassportDi.getPassportProcessGlobalComponent()

    override fun shouldHideBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so a fragment recreated from saved state reports the start again.
        onWebCardStarted()
    }

    override fun onPause() {
        super.onPause()
        viewController.cancelAnimation()
    }

    /**
     * Returning false for every code means no error is ever attached to a single input field.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean = false

    override fun onShowProgress(show: Boolean) {
        // Hiding the error layout when progress appears keeps the two from showing at once. Hiding
        // progress leaves the error layout as it is.
        if (show) {
            errorLayout?.hide()
        }

        progressView.isVisible = show
        curtainView?.isVisible = show
    }

    override fun onStart() {
        super.onStart()

        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()

        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val flagRepository = component.flagRepository
        val savedExperimentsProvider = component.savedExperimentsProvider
        val eventReporter = component.eventReporter
        curtainView = view.findViewById(R.id.webview_curtain)
        progressView = view.findViewById(R.id.progress)
        webView = view.findViewById(R.id.webview)
        val container = view.findViewById<ConstraintLayout>(R.id.container)
        // Stored in the field at once so that onShowProgress can hide it later.
        val errorLayout = ErrorViewHolder(view).also { this.errorLayout = it }
        viewController = WebCardLayoutController(
            container, progressView, errorLayout, curtainView, webView
        )

        // The dp values are converted to pixels for the current density. The bottom bias keeps the
        // card near the lower edge, above a 278dp inset.
        viewController.setupLayout(
            horizontalOffset = dpToPxFloat(20),
            topOffset = dpToPx(16),
            bottomOffset = dpToPx(16),
            bottomInset = dpToPx(278),
            verticalBias = WebCardLayoutController.VerticalBias.Bottom,
            isWithUserProfile = false,
        )

        view.findViewById<View>(R.id.button_retry).setOnClickListener {
            retryWebCard()
        }

        // Throws IllegalStateException if the fragment is no longer attached.
        val activity = activity ?: error("detached activity")
        val loginProperties = domikComponent.loginProperties
        val webAmJsApiImpl = WebAmJsApiImpl(
            activity = activity,
            flagRepository = flagRepository,
            experimentsProvider = savedExperimentsProvider,
            viewController = viewController,
            onReady = ::onReady,
            loginProperties = loginProperties,
            accountSelectLauncher = accountSelectLauncher,
            onBeginPassport = { onBeginPassportChanged() },
            onFinish = { this.activity?.finish() }
        )
        webAmWebViewController = WebAmWebViewController(viewController, lifecycle, eventReporter)
            .also { controller ->
                controller.setUrlHandler { url ->
                    val uri = Uri.parse(url)
                    // A URL with no status parameter returns false and does not finish the
                    // activity.
                    val status = uri.getQueryParameter("status") ?: return@setUrlHandler false
                    // A status outside these three matches no branch, yet the activity still
                    // finishes and true is returned. For example, "?status=done" closes the card
                    // without reporting anything.
                    when (status) {
                        "ok" -> onWebCardClosedSuccess()
                        "cancel" -> onWebCardCanceled()
                        "error" -> onWebCardError()
                    }
                    this.activity?.finish()
                    true
                }
            }
        // Events that come through the bridge are forwarded to the stateful reporter via
        // sendMetricaEvent.
        webAmJsApi = WebAmJsApi(webAmWebViewController, webAmJsApiImpl, ::sendMetricaEvent)

        // Every non-null connection error event replaces the card with the network error message.
        viewModel.connectionErrorCodeEvent.observe(viewLifecycleOwner, NotNullableObserver<EventError> {
            viewController.showErrorLayout(R.string.passport_error_network, false)
        })
    }

    /**
     * Neophonish is chosen only when the account filter includes PHONISH and the
     * turnNeophonishRegOn flag is on. Otherwise the result is Portal.
     */
    private fun getRegType(loginProperties: LoginProperties): WebAmVariant {
        val eligibleForTurboapps = loginProperties.filter.includes(AccountType.PHONISH)

        return if (eligibleForTurboapps && flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)) {
            WebAmVariant.Neophonish
        } else {
            WebAmVariant.Portal
        }
    }

    private fun onReady(execute: Boolean) {
        // When execute is false, nothing happens. When it is true, the shown event is reported
        // before the content becomes visible.
        if (execute) {
            onWebCardShown()

            webAmWebViewController.showContent()
        }
    }

    /**
     * This is a no-op by default. It receives the account after it has been resolved from the
     * PassportAccount.
     */
    protected open fun onAccountSelected(account: MasterAccount) {
    }

    protected open fun onAccountSelectCancelled() {
    }

    /**
     * The full account list is loaded on the IO dispatcher and searched by uid. Because the work
     * runs in lifecycleScope, it is cancelled if the fragment is destroyed.
     */
    private fun onAccountSelected(passportAccount: PassportAccount) {
        lifecycleScope.launch {
            val masterAccount = component.coroutineDispatchers.io.let { dispatcher ->
                withContext(dispatcher) {
                    with(component.accountsRetriever.retrieveAccounts()) {
                        findByUid(passportAccount.uid.toUid())
                    }
                }
            }

            // If no stored account has that uid, neither hook runs, not even
            // onAccountSelectCancelled.
            masterAccount ?: return@launch

            onAccountSelected(masterAccount)
        }
    }

    protected open fun onBeginPassportChanged() {
    }

    private fun sendMetricaEvent(event: WebAmEvent): Unit =
        statefulReporter.reportWebAmEvent(event)

    /**
     * The first matching branch wins. For example, properties that have both bindPhoneProperties
     * and isRegistration give PhoneConfirm.
     */
    private fun getMode(loginProperties: LoginProperties): AuthMode = when {
        loginProperties.bindPhoneProperties != null -> AuthMode.PhoneConfirm
        loginProperties.turboAuthParams != null -> AuthMode.Turbo
        loginProperties.isRegistration -> AuthMode.Registration
        loginProperties.filter.includes(AccountType.PHONISH) -> AuthMode.Phonish
        loginProperties.selectedUid != null -> AuthMode.Relogin
        else -> AuthMode.Auth
    }

    /**
     * Invoked by the retry button, which the error holder shows.
     */
    protected abstract fun retryWebCard(): Unit

    /**
     * Overrides that skip the super call also stop the matching analytics event. The same applies
     * to the hooks below.
     */
    open fun onWebCardStarted() {
        eventReporter.reportWebCardStarted()
    }

    open fun onWebCardShown() {
        eventReporter.reportWebCardShown()
    }

    open fun onWebCardCanceled() {
        eventReporter.reportWebCardCanceled()
    }

    open fun onWebCardClosedSuccess() {
        eventReporter.reportWebCardClosedSuccess()
    }


    open fun onWebCardError() {
        eventReporter.reportWebCardError()
    }

    /**
     * Shows or hides the error text and the retry button together. The retry click listener itself
     * is set in onViewCreated.
     */
    private inner class ErrorViewHolder(view: View) : ErrorView2 {
        private val textView: TextView = view.findViewById(R.id.error_text)
        private val retryButton = view.findViewById<View>(R.id.button_retry)

        override fun hide() {
            textView.isVisible = false
            retryButton.isVisible = false
        }

        override fun show(textRes: Int) {
            textView.isVisible = true
            textView.setText(textRes)
            retryButton.isVisible = true
        }
    }
}
