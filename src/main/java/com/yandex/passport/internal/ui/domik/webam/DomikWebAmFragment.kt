/*
 * Hosts a web login page inside the sign-in flow and connects it to the view model through a web
 * view controller, a JS bridge and a credential saver. onViewCreated builds these objects and
 * sends every URL the page opens to viewModel.handleUrl, whose result decides whether the page
 * loads it, opens it externally, closes the screen or reports errors. It also observes view model
 * events for network status, phone hints, URLs to load, failures and readiness. The view-scoped
 * objects sit in nullable fields that are set near the end of onViewCreated and cleared in
 * onDestroyView. Field errors end the activity with result code 13 and an exception mapped from
 * the error code.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportInvalidTokenException
import com.yandex.passport.api.exception.PassportInvalidTrackIdException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmViewHolder
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmWebViewController
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.internal.util.DebugInfoDialogController
import com.yandex.passport.legacy.UiUtil
import com.yandex.passport.sloth.SlothError

@TargetApi(Build.VERSION_CODES.M)
class DomikWebAmFragment : BaseDomikFragment<WebAmViewModel, BaseTrack>() {
    /**
     * These view-scoped fields are non-null only from the end of onViewCreated until
     * onDestroyView, and webViewController is also cleared by closeFragment; callbacks read them
     * null-safely.
     */
    private var viewHolder: WebAmViewHolder? = null
    private var webViewController: WebAmWebViewController? = null

    private var smartLockSaver: DomikWebAmSmartLockSaver? = null
    private var api: WebAmJsApi? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The lock is taken before super.onCreate and released in onDestroy, so it lasts for the
        // fragment's whole life, not just the view's.
        UiUtil.lockCurrentOrientation(requireActivity())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.passport_fragment_domik_web_login, container, false)

    override fun onDestroy() {
        super.onDestroy()
        UiUtil.unlockOrientation(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webViewController = null
        api = null
        // The credential store is released whenever the view goes away, not only when the fragment
        // is destroyed.
        smartLockSaver?.deleteCredentials()
        smartLockSaver = null
        viewHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewHolder = WebAmViewHolder(view)

        val webViewController = WebAmWebViewController(
            viewHolder,
            lifecycle,
            eventReporter
        )
        // Allowed is the only result that returns false; every other branch does its side effect
        // and then reaches the trailing true.
        webViewController.setUrlHandler { url ->
            when (val result = viewModel.handleUrl(currentTrack, Url.fromString(url))) {
                WebAmViewModel.UrlHandleResult.Allowed -> return@setUrlHandler false
                WebAmViewModel.UrlHandleResult.Success -> {
                    // Success keeps the current page and only adds a close button that leaves the
                    // screen.
                    viewHolder.showCloseButton { closeFragment() }
                }
                is WebAmViewModel.UrlHandleResult.ExternalUrl -> {
                    openExternalBrowser(result.url)
                    // The cancel flag decides whether the login screen also closes after the URL
                    // is handed to a browser.
                    if (result.cancel) {
                        closeFragment()
                    }
                }
                is WebAmViewModel.UrlHandleResult.CloseWithErrors -> {
                    // Errors go to the host only if at least one is marked wrong-way; otherwise
                    // the screen closes without reporting anything.
                    if (getAnyErrorToReportToHost(result.errors)) {
                        commonViewModel.onSlothErrors(result.errors)
                    } else {
                        closeFragment()
                    }
                }
                is WebAmViewModel.UrlHandleResult.ShowErrorsAndClose -> {
                    val errors = result.errors
                    // An empty list gives the message "unknown error"; otherwise the messages are
                    // joined. The value is only used on the fatal-error path.
                    val error = if (errors.isEmpty()) EventError("unknown error") else EventError(SlothError.join(errors))
                    if (getAnyErrorToReportToHost(errors)) {
                        commonViewModel.onSlothErrors(errors)
                    } else {
                        commonViewModel.onFatalError(error)
                    }
                }
                // Blocked does nothing here, but it still returns true like the other handled
                // results.
                WebAmViewModel.UrlHandleResult.Blocked -> Unit
            }
            true
        }
        // Progress is shown until the page reports 100; for example, 60 gives true and 100 gives
        // false.
        webViewController.setProgressListener { progress ->
            viewModel.showProgressData.value = progress < 100
        }
        webViewController.setOnErrorListener(::onError)
        webViewController.setOnCloseListener(::closeFragment)

        // A null status counts as offline. Coming back online reloads the page when the controller
        // allows it and otherwise just clears the error.
        commonViewModel.getNetworkStatusData(requireContext()).observe(viewLifecycleOwner) { isOnline ->
            if (isOnline == true) {
                if (webViewController.canReload()) {
                    webViewController.reload()
                } else {
                    viewHolder.hideError()
                }
            } else {
                viewHolder.showDismissError { closeFragment() }
            }
        }

        val activity = requireActivity()
        // The saver is built before the command factory because the factory receives it.
        val smartLockSaver = DomikWebAmSmartLockSaver(activity, this, viewModel.smartLockDelegate)
        val webAmJsCommandFactory =
            viewModel.createWebAmJsCommandFactory(activity, smartLockSaver, currentTrack)

        viewModel.showDebugUiEvent.observe(viewLifecycleOwner, NotNullableObserver {
            val debugInfoUtil = PassportDi.getPassportProcessGlobalComponent().debugInfoUtil
            DebugInfoDialogController(debugInfoUtil).showDebugMenu(requireContext())
        })

        viewModel.showPhoneNumberHint.observe(viewLifecycleOwner, NotNullableObserver { intentSender ->
            try {
                // The chosen number comes back through onActivityResult under
                // REQUEST_PHONE_RETRIEVER. If no activity can handle the request, the view model
                // is told instead.
                startIntentSenderForResult(intentSender, REQUEST_PHONE_RETRIEVER, null, 0, 0, 0, null)
            } catch (e: ActivityNotFoundException) {
                viewModel.processPhoneHintError()
            }
        })

        viewModel.storePhoneNumberEvent.observe(viewLifecycleOwner, NotNullableObserver {
            // Later reads of currentTrack, including those inside handleUrl, see the stored phone
            // number.
            currentTrack = currentTrack.withPhoneNumber(it)
        })

        viewModel.uriSignal.observe(viewLifecycleOwner, NotNullableObserver { uri ->
            this.webViewController!!.loadUrl(uri.toString())
        })

        // Only when the properties set ignoreWebAmFailure does the view model get false. With
        // showDialog, that call waits until the user dismisses the close error. In every other
        // case it gets true at once.
        viewModel.webAmFailedEvent.observe(viewLifecycleOwner, NotNullableObserver { showDialog ->
            val loginProperties = currentTrack.properties.webAmProperties
            if (loginProperties?.ignoreWebAmFailure == true) {
                if (showDialog) {
                    viewHolder.showCloseError {
                        viewModel.processWebAmFail(false)
                    }
                } else {
                    viewModel.processWebAmFail(false)
                }
            } else {
                viewModel.processWebAmFail(true)
            }
        })

        viewModel.readyEvent.observe(viewLifecycleOwner, NotNullableObserver { ready ->
            if (ready) {
                webViewController.showContent()
            }
        })

        // The fields are assigned before getUrl runs, so a uriSignal emitted in response finds
        // webViewController set.
        this.smartLockSaver = smartLockSaver

        api = WebAmJsApi(webViewController, webAmJsCommandFactory, viewModel::sendMetricaEvent)

        this.webViewController = webViewController
        this.viewHolder = viewHolder
        // The account-change flag defaults to true when no arguments were given.
        viewModel.getUrl(
            WebAmUrlProvider.WebAmUrlData.Domik(
                currentTrack,
                requireContext(),
                getArg(KEY_ACCOUNT_CHANGE_ALLOWED, true)
            )
        )
        // Credentials are requested last, after the page load has been started.
        smartLockSaver.requestCredentials()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.WEBAM

    override fun shouldHideBackButton(): Boolean = true
    override fun shouldHideConnectionStatus(): Boolean = true

    /**
     * A null controller, as after closeFragment, skips this check and falls through to the base
     * handling.
     */
    override fun onBackPressed(): Boolean {
        // The web view consumes the back press first if it can navigate back.
        return if (webViewController?.canGoBack() == true)
            true
        else
            super.onBackPressed()
    }

    /**
     * Closes the web login screen.
     */
    fun closeFragment() {
        // The field is cleared first so that, if the back press reaches onBackPressed here, it is
        // not consumed by the web view's history.
        webViewController = null
        requireActivity().onBackPressed()
    }

    /**
     * The default is returned when there are no arguments or the key is absent.
     */
    private fun getArg(key: String, defaultValue: Boolean): Boolean =
        if (arguments != null) arguments!!.getBoolean(key, defaultValue) else defaultValue

    /**
     * Returns true as soon as any error is wrong-way; an empty list gives false.
     */
    private fun getAnyErrorToReportToHost(errors: List<SlothError>): Boolean {
        for (error in errors) {
            if (error.isWrongWay) {
                return true
            }
        }
        return false
    }

    /**
     * If no app can open the URL, nothing happens and the screen stays as it is.
     */
    private fun openExternalBrowser(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        try {
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            // ignored
        }
    }

    private fun onError(error: WebAmWebViewController.Error) {
        // Errors that arrive after the view is gone are dropped.
        val viewHolder = viewHolder ?: return
        when (error) {
            // The first auth failure offers a retry; AuthFailedRetry offers only a close. Both
            // actions report the failure with false.
            WebAmWebViewController.Error.AuthFailed -> {
                viewHolder.showRetryError {
                    viewModel.onWebAmFailedCurrentAuth(false)
                }
            }
            WebAmWebViewController.Error.AuthFailedRetry -> {
                viewHolder.showCloseError {
                    viewModel.onWebAmFailedCurrentAuth(false)
                }
            }
            // Only the Crashed error reports to the view model as a crash; Closed and the grouped
            // errors below just close the screen.
            WebAmWebViewController.Error.Crashed -> {
                viewHolder.showCloseError {
                    viewModel.onWebAmCrashed()
                }
            }
            WebAmWebViewController.Error.Closed -> {
                viewHolder.showDismissError {
                    closeFragment()
                }
            }
            WebAmWebViewController.Error.Dismissed,
            WebAmWebViewController.Error.Aborted,
            WebAmWebViewController.Error.AuthRequired,
            WebAmWebViewController.Error.ConnectionLost,
            WebAmWebViewController.Error.Finished -> {
                // These five errors share one close dialog that leaves the screen without telling
                // the view model.
                viewHolder.showCloseError { closeFragment() }
            }
        }
    }

    override fun showFieldError(errors: ErrorMapper, errorCode: String) {
        val viewHolder = viewHolder ?: return
        // The dialog's action ends the whole activity with result code 13 and an "exception" extra
        // built by parseException.
        viewHolder.showFieldError(StringResource(errors.getErrorMessageRes(errorCode))) {
            val activity = requireActivity()
            val resultIntent = Intent()
            resultIntent.putExtra("exception", parseException(errorCode))
            activity.setResult(13, resultIntent)
            activity.finish()
        }
    }

    override fun hideFieldError() {
        val viewHolder = viewHolder ?: return
        viewHolder.hideError()
    }

    /**
     * Phone hint results are checked first. While a saver exists it takes all other results, so
     * super sees them only after the view has been destroyed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PHONE_RETRIEVER) {
            viewModel.processPhoneHintResult(resultCode, data)
        } else if (smartLockSaver != null) {
            smartLockSaver!!.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        // Every error code is accepted, so showFieldError handles all of them.
        return true
    }

    override fun createViewModel(
        component: PassportProcessGlobalComponent
    ): WebAmViewModel {
        return domikComponent.newWebAmViewModel()
    }

    companion object {
        const val REQUEST_PHONE_RETRIEVER = 201

        /**
         * The non-null assertion relies on the class having a canonical name, which a named
         * top-level class has.
         */
        private val FRAGMENT_TAG = DomikWebAmFragment::class.java.canonicalName!!
        const val KEY_ACCOUNT_CHANGE_ALLOWED = "isAccountChangingAllowed"

        fun getFragmentTag(): String {
            return FRAGMENT_TAG
        }

        fun newInstance(
            authTrack: BaseTrack,
            isAccountChangingAllowed: Boolean
        ): DomikWebAmFragment {
            return baseNewInstance(authTrack) {
                DomikWebAmFragment().apply {
                    // The bundle holds only the account-change flag; the track is handed to
                    // baseNewInstance.
                    arguments = bundleOf(
                        KEY_ACCOUNT_CHANGE_ALLOWED to isAccountChangingAllowed
                    )
                }
            }
        }

        /**
         * For example, "track.not_found" maps to an invalid-track exception carrying the code, and
         * "oauth_token.invalid" maps to an invalid-token exception. Any other code becomes an
         * unknown runtime exception whose message includes the code.
         */
        private fun parseException(code: String): Exception {
            return when (code) {
                "track_id.invalid",
                "track_id.empty",
                "track.not_found",
                "track.invalid_state",
                "track.invalid" -> PassportInvalidTrackIdException(code)
                "oauth_token.invalid" -> PassportInvalidTokenException()
                else -> PassportRuntimeUnknownException("Unknown exception with code: $code")
            }
        }
    }
}
