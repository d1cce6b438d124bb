/*
 * Shows an account-upgrade web page in a WebView and connects it to a WebAmViewModel through a
 * WebAmWebViewController, a WebAmJsApi and a DomikWebAmSmartLockSaver. onCreate installs a UI
 * controller, onCreateView replaces it with the one whose view is returned, and onViewCreated
 * builds the WebView controller, starts LiveData subscriptions in viewScope and asks the view
 * model for the upgrade URL. Each URL the page navigates to goes through onInterceptUrl, whose
 * result decides whether the WebView loads it, the browser opens it, or the screen closes or
 * reports errors. onDestroyView cancels the subscriptions and drops every view-bound object.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.report.reporters.UpgradeReporter
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.webam.DomikWebAmSmartLockSaver
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider.WebAmUrlData
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlHandleResult.Allowed
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlHandleResult.Blocked
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlHandleResult.CloseWithErrors
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlHandleResult.ExternalUrl
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlHandleResult.ShowErrorsAndClose
import com.yandex.passport.internal.ui.domik.webam.WebAmViewModel.UrlHandleResult.Success
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeUiController.ControllerState
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeUiController.ControllerState.ConnectionLostState
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeUiController.ControllerState.ConnectionRestoredState
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeUiController.ControllerState.LoadingState
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeUiController.ControllerState.NotFoundErrorState
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeUiController.ControllerState.UnexpectedErrorState
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.util.DebugInfoDialogController
import com.yandex.passport.internal.util.asFlow
import com.yandex.passport.legacy.UiUtil
import com.yandex.passport.sloth.SlothError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The nullable fields are set in onCreate, onCreateView and onViewCreated and cleared in
 * onDestroyView. The reporter is assigned in createViewModel, so that must run before onReady or
 * onResult can report.
 */
@TargetApi(Build.VERSION_CODES.M)
internal class AccountUpgradeFragment : BaseDomikFragment<WebAmViewModel, BaseTrack>() {
    /**
     * Dispatchers.Main keeps handlers on the UI thread, and SupervisorJob stops one failing
     * collector from cancelling the others. onDestroyView cancels only the children, so the scope
     * stays usable for a recreated view.
     */
    private val viewScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Read through requireUi, which throws while this is null, for example after onDestroyView.
     */
    private var ui: AccountUpgradeUiController? = null
    private var webViewController: WebAmWebViewController? = null
    private var smartLockSaver: DomikWebAmSmartLockSaver? = null
    private var api: WebAmJsApi? = null
    private lateinit var reporter: UpgradeReporter

    /**
     * Each call launches one coroutine that collects the LiveData as a flow. Because the handler
     * suspends, events from one source are handled one after another.
     */
    private fun <Y> subscribe(liveData: LiveData<Y>, handler: suspend (Y) -> Unit) =
        viewScope.launch { liveData.asFlow().collect { handler(it) } }

    /**
     * Handlers call requireUi and use the controllers, so this must run after those are set up. It
     * is called from onViewCreated.
     */
    private fun subscribe() {
        val ctx = requireContext()
        subscribe(commonViewModel.getNetworkStatusData(ctx)) { onNetworkStatusChange(it) }
        subscribe(commonViewModel.resultData) { onResult(it) }
        subscribe(viewModel.showDebugUiEvent) { onDebugEvent() }
        subscribe(viewModel.showPhoneNumberHint) { showPhoneNumberHint(it) }
        subscribe(viewModel.storePhoneNumberEvent) { storePhoneNumberEvent(it) }
        subscribe(viewModel.uriSignal) { onNewUri(it) }
        subscribe(viewModel.webAmFailedEvent) { onWebAmFailed(it) }
        subscribe(viewModel.readyEvent) { onReady(it) }
    }

    private fun onReady(isReady: Boolean) {
        if (isReady) {
            // The !! assumes the track has a selected uid; a null here throws.
            reporter.reportFinished(currentTrack.properties.selectedUid!!)
            webViewController?.showContent()
        }
    }

    /**
     * When the network returns and the page has already loaded, it is reloaded. If it has not
     * loaded yet and the screen shows ConnectionLostState, the state moves to
     * ConnectionRestoredState. Losing the network always shows ConnectionLostState.
     */
    private fun onNetworkStatusChange(hasNetwork: Boolean) {
        val ui = requireUi()

        if (hasNetwork) {
            val wvc = webViewController
            if (wvc == null || wvc.isLoaded()) {
                webViewController?.reload()
            } else if (ui.upgradeUiState == ControllerState.ConnectionLostState) {
                ui.upgradeUiState = ConnectionRestoredState
            }
        } else {
            ui.upgradeUiState = ConnectionLostState
        }
    }

    /**
     * Every result published on the shared view model is reported as a failed upgrade for that
     * account's uid.
     */
    private fun onResult(domikResult: DomikResult) {
        reporter.reportFailed(domikResult.masterAccount.uid)
    }

    /**
     * Clearing the controller first stops later callbacks such as onNewUri and onReady from
     * reaching it. It also makes onBackPressed skip the WebView history check.
     */
    private fun closeFragment() {
        webViewController = null
        requireActivity().onBackPressed()
    }

    /**
     * Each error state carries the action the UI controller runs for it. Crashes go back to the
     * view model, page endings close the screen, and auth failures restart auth with isAuth =
     * false.
     */
    private fun onError(error: WebAmWebViewController.Error) {
        val ui = requireUi()

        when (error) {
            WebAmWebViewController.Error.Crashed -> ui.upgradeUiState = UnexpectedErrorState {
                viewModel.onWebAmCrashed()
            }

            // All four page-ending errors share one state whose action only closes the screen.
            WebAmWebViewController.Error.Closed, WebAmWebViewController.Error.Finished,
            WebAmWebViewController.Error.Dismissed, WebAmWebViewController.Error.Aborted -> ui.upgradeUiState = UnexpectedErrorState {
                closeFragment()
            }

            WebAmWebViewController.Error.AuthFailed, WebAmWebViewController.Error.AuthFailedRetry -> ui.upgradeUiState = UnexpectedErrorState {
                viewModel.onWebAmFailedCurrentAuth(isAuth = false)
            }

            // Same action as the auth failures above, but shown as NotFoundErrorState.
            WebAmWebViewController.Error.AuthRequired -> ui.upgradeUiState = NotFoundErrorState {
                viewModel.onWebAmFailedCurrentAuth(isAuth = false)
            }

            // No action is attached; onNetworkStatusChange later moves this to
            // ConnectionRestoredState.
            WebAmWebViewController.Error.ConnectionLost -> ui.upgradeUiState = ConnectionLostState
        }
    }

    /**
     * When no app can open the link, the exception is swallowed. onInterceptUrl still returns
     * true, so the WebView does not load the link either.
     */
    private fun openExternalBrowser(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No activity can open the link; ignored.
        }
    }

    /**
     * A retry is possible only when webAmProperties is non-null and enabled. Enabled and
     * triedLogin: an error state is shown, and processWebAmFail(false) runs on its action. Enabled
     * and not tried: processWebAmFail(false) runs at once. Otherwise processWebAmFail(true) runs.
     */
    private fun onWebAmFailed(triedLogin: Boolean) {
        val canTryAgain = currentTrack.let {
            it.properties.webAmProperties.let { web ->
                web != null && web.isEnabled
            }
        }

        if (canTryAgain) {
            if (triedLogin) {
                requireUi().upgradeUiState = UnexpectedErrorState {
                    viewModel.processWebAmFail(false)
                }
            } else {
                viewModel.processWebAmFail(false)
            }
        } else {
            viewModel.processWebAmFail(true)
        }
    }

    private fun onNewUri(uri: Uri) {
        // The isEnabled check avoids building the message when logging is off.
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, null, "onNewUri(uri = $uri)")
        }

        // Does nothing while the controller is null, that is, before onViewCreated assigns it or
        // after closeFragment.
        webViewController?.loadUrl(uri.toString())
    }

    private fun onDebugEvent() {
        val ctx = requireContext()
        val debugUtil = PassportDi.getPassportProcessGlobalComponent().debugInfoUtil
        DebugInfoDialogController(debugUtil).showDebugMenu(ctx)
    }

    /**
     * The result comes back in onActivityResult under REQUEST_PHONE_RETRIEVER. When no activity
     * can handle the sender, the view model is told the hint failed.
     */
    private fun showPhoneNumberHint(intentSender: IntentSender) {
        try {
            startIntentSenderForResult(intentSender, REQUEST_PHONE_RETRIEVER, null, 0, 0, 0, null)
        } catch (e: ActivityNotFoundException) {
            viewModel.processPhoneHintError()
        }
    }

    private fun storePhoneNumberEvent(phoneNumber: String) {
        // Only a BindPhoneTrack takes the number; any other track is kept unchanged.
        currentTrack = (currentTrack as? BindPhoneTrack)?.withPhoneNumber(phoneNumber) ?: currentTrack
    }

    /**
     * Returns true when this code has handled the URL and the WebView must not load it. Returns
     * false only for Allowed, which lets the page navigate.
     */
    private fun onInterceptUrl(url: String): Boolean {
        val urlHandleResult = viewModel.handleUrl(currentTrack, Url.fromString(url))

        return when (urlHandleResult) {
            is CloseWithErrors -> {
                // Errors flagged isWrongWay go to the host through commonViewModel. Otherwise the
                // screen just closes.
                if (getAnyErrorToReportToHost(urlHandleResult.errors)) {
                    commonViewModel.onSlothErrors(urlHandleResult.errors)
                } else {
                    closeFragment()
                }
                true
            }

            is ShowErrorsAndClose -> {
                // An empty error list still produces a fatal error, with the text "unknown error".
                val errorText = if (urlHandleResult.errors.isEmpty()) {
                    "unknown error"
                } else {
                    SlothError.join(urlHandleResult.errors)
                }
                val error = EventError(errorText)
                if (getAnyErrorToReportToHost(urlHandleResult.errors)) {
                    commonViewModel.onSlothErrors(urlHandleResult.errors)
                } else {
                    commonViewModel.onFatalError(error)
                }
                true
            }

            is ExternalUrl -> {
                openExternalBrowser(urlHandleResult.url)
                // When cancel is set, the screen also closes after the browser is opened.
                if (urlHandleResult.cancel) {
                    closeFragment()
                }
                true
            }

            Success -> {
                // Success does not close at once. It replaces the UI controller's pending
                // callback, so the close happens when the controller runs that callback.
                requireUi().pendingCallback = {
                    closeFragment()
                }
                true
            }

            Allowed -> false
            Blocked -> true
        }
    }

    /**
     * True if at least one error is flagged isWrongWay; an empty list gives false.
     */
    private fun getAnyErrorToReportToHost(errors: List<SlothError>): Boolean =
        errors.any { it.isWrongWay }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        val wvc = webViewController
        // Back first steps through WebView history; only when there is none does the base class
        // handle it.
        return wvc?.canGoBack() == true || super.onBackPressed()
    }

    override fun shouldHideConnectionStatus(): Boolean {
        return true
    }

    override fun shouldHideBackButton(): Boolean {
        return true
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.ACCOUNT_UPGRADE
    }

    /**
     * Also captures the reporter, which must be set here before onReady or onResult run.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): WebAmViewModel {
        reporter = component.accountUpgradeReporter
        return domikComponent.newWebAmViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // Builds a fresh view and controller, replacing the one made in onCreate. The controller
        // starts in LoadingState, with a pending callback that closes the screen.
        val view = UpgradeView(requireActivity())
        val ui = AccountUpgradeUiController(view)
        this.ui = ui

        ui.upgradeUiState = LoadingState
        ui.pendingCallback = {
            closeFragment()
        }

        return view.root
    }

    /**
     * Throws IllegalStateException when no UI controller is set.
     */
    private fun requireUi() = ui ?: error("Ui is not ready")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PHONE_RETRIEVER) {
            viewModel.processPhoneHintResult(resultCode, data)
        } else {
            // Any other request code goes to the smart-lock saver. The base class gets the result
            // only when this call yields null, which includes when there is no saver.
            smartLockSaver?.onActivityResult(requestCode, resultCode, data) ?: super.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation stays locked until onDestroy unlocks it.
        UiUtil.lockCurrentOrientation(requireActivity())

        // Gives requireUi a controller before any view exists; onCreateView then replaces it.
        val ui = AccountUpgradeUiController(UpgradeView(requireActivity()))
        this.ui = ui

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        UiUtil.unlockOrientation(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the collectors first means no handler runs against the fields cleared below.
        viewScope.coroutineContext.cancelChildren()
        webViewController = null
        api = null
        // Credentials held by the saver are deleted before the reference is dropped.
        smartLockSaver?.deleteCredentials()
        smartLockSaver = null

        ui = null
    }

    /**
     * The WebView controller is fully wired before the subscriptions start. Those launches go
     * through Dispatchers.Main, so they begin collecting after this method returns, by which time
     * this.webViewController is set.
     */
    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ui = requireUi()
        val webViewController = WebAmWebViewController(
            ui,
            lifecycle,
            eventReporter,
        )
        webViewController.setUrlHandler(::onInterceptUrl)
        // Progress below 100 shows the progress indicator, and 100 hides it.
        webViewController.setProgressListener { run { viewModel.showProgressData.value = it < 100 } }
        webViewController.setOnErrorListener {
            onError(it)
        }
        webViewController.setOnCloseListener { closeFragment() }

        subscribe()

        val context = requireActivity()
        val smartLockSaver = DomikWebAmSmartLockSaver(
            context,
            this,
            viewModel.smartLockDelegate
        )

        // The command factory used by the JS API gets the same saver that is stored below and the
        // current track.
        val commandFactory = viewModel.createWebAmJsCommandFactory(context, smartLockSaver, currentTrack)
        this.smartLockSaver = smartLockSaver

        api = WebAmJsApi(webViewController, commandFactory) {
            viewModel.sendMetricaEvent(it)
        }


        this.webViewController = webViewController
        val arguments = this.arguments

        val urlText = arguments?.getString(KEY_UPGRADE_URL)
        // A fragment created without the upgrade URL argument fails here with
        // IllegalStateException.
        checkNotNull(urlText) { "no upgrade url provided" }

        viewModel.getUrl(
            WebAmUrlData.AccountUpgrade(
                currentTrack,
                Url.fromString(urlText),
            )
        )

        // Credentials are requested only after the saver, JS API and URL request are all in place.
        smartLockSaver.requestCredentials()
    }

    companion object {
        const val FRAGMENT_TAG = "AccountUpgradeFragment"
        const val KEY_UPGRADE_URL = "upgradeUrl"
        /**
         * Lets onActivityResult tell phone hint results apart from the smart-lock saver's results.
         */
        const val REQUEST_PHONE_RETRIEVER = 201

        fun newInstance(
            authTrack: BaseTrack,
            url: String,
        ): AccountUpgradeFragment {
            return baseNewInstance(authTrack, ::AccountUpgradeFragment).apply {
                // Relies on baseNewInstance having created the arguments Bundle; if it has not,
                // creation fails with an error.
                arguments?.putString(KEY_UPGRADE_URL, url) ?: error("no arguments when must have one")
            }
        }
    }
}
