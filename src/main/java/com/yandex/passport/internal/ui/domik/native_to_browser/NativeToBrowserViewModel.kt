/*
 * Drives the browser hand-off for the fragment. The accepted path asks the authorization URL
 * interaction for a URL built from the account uid, the UI locale and a return URI. The
 * interaction's success callback republishes that URL through uriObtained. On a declined prompt, a
 * cancel, a failure, an error or a successful return, the model reports analytics and then posts
 * the same domikResult to the shared CommonViewModel. domikResult must be assigned before any of
 * these methods run.
 */
package com.yandex.passport.internal.ui.domik.native_to_browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.AuthorizationUrlInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.ui.browser.BrowserIntents

class NativeToBrowserViewModel(
    clientChooser: EnvironmentClients,
    personProfileHelper: PersonProfileHelper,
    private val contextUtils: UiLanguageProvider,
    private val commonViewModel: CommonViewModel,
    private val reporter: PassportAnalyticsReporter
) : BaseDomikViewModel() {

    private val nativeToBrowserInteraction: AuthorizationUrlInteraction

    lateinit var domikResult: DomikResult
    val uriObtained: SingleLiveEvent<Uri> = SingleLiveEvent<Uri>()

    /**
     * The interaction sends failures into this model's errors and passes the obtained URL to
     * onUriObtainingSuccess. It is registered with the base model.
     */
    init {
        val authorizationUrlInteraction: AuthorizationUrlInteraction = AuthorizationUrlInteraction(
            clientChooser, personProfileHelper, this.errors,
            ::onUriObtainingSuccess
        )
        this.nativeToBrowserInteraction =
            authorizationUrlInteraction
        registerInteraction(authorizationUrlInteraction)
    }

    fun onBrowserAuthorizationAccepted(context: Context) {
        this.reporter.reportBrowserAuthAccepted()
        nativeToBrowserInteraction.requestAuthorizationUrl(
            domikResult.masterAccount.uid,
            contextUtils.locale,
            BrowserIntents.buildAuthUri(context)
        )
    }

    fun onBrowserInteractionCanceled() {
        this.reporter.reportBrowserAuthCanceled()
        commonViewModel.resultData.postValue(domikResult)
    }

    fun onBrowserReturnSuccess(context: Context, returnIntent: Intent) {
        val returnUri = returnIntent.data

        // A missing return URI, or one that is not the app's own URI, counts as malformed. For
        // example, a null data Uri goes to onErrorReceived with returnurl.malformed, which still
        // posts domikResult.
        if (returnUri != null && BrowserIntents.isPassportUri(context, returnUri)) {
            this.reporter.reportBrowserAuthSuccess()
            commonViewModel.resultData.postValue(domikResult)
        } else {
            this.onErrorReceived(EventError(RETURN_URL_MALFORMED_ERROR))
        }
    }

    fun onBrowserReturnFailure() {
        this.reporter.reportErrorCode("return_from_browser_failed")
        commonViewModel.resultData.postValue(domikResult)
    }

    fun onErrorReceived(error: EventError) {
        reporter.reportErrorCode(error.errorCode)
        commonViewModel.resultData.postValue(domikResult)
    }

    private fun onUriObtainingSuccess(uri: Uri) {
        // postValue lets the interaction call back from a background thread.
        this.uriObtained.postValue(uri)
    }

    fun onBrowserAuthorizationDeclined() {
        commonViewModel.resultData.postValue(domikResult)
    }

    fun onDialogShown() {
        this.reporter.reportBrowserAuthPromptShown()
    }

    companion object {
        /**
         * The error code reported when the browser return URI fails the check in
         * onBrowserReturnSuccess.
         */
        const val RETURN_URL_MALFORMED_ERROR: String = "returnurl.malformed"
    }
}
