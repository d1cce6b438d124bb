/*
 * Coordinates one payment at a time between a web request and a payment handler. requestPayment
 * picks the single supported method, fills missing user data from the current Passport account and
 * the app's user info, then launches the handler on the main thread. The result comes back through
 * deliverResult, which completes the subject handed out earlier. The UiContextObserver callbacks
 * track the screen needed to launch a payment and abort one in flight when the screen goes away.
 */
package app.payment2

import android.content.Intent
import android.util.Log
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.auth.EnvironmentUserInfo
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.webapp.handler.payment.PaymentError
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.zennolix.android.model.webapp.handler.payment.PaymentResult
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.yandex.passport.api.AccountUid
import app.util.stackTraceString
import logging.Logger

class PaymentRequestController(
    private val passportApiFacade: PassportApiFacade,
    private val runOnMainThread: (() -> Unit) -> Unit,
    private val paymentRequestFactory: PaymentHandler2.PaymentHandlerFactory,
    private val userInfoProvider: () -> EnvironmentUserInfo)
    : UiContextObserver {

    /**
     * Set while a screen is available, and launching a request requires it.
     */
    private var parentUi: RootUi? = null
    /**
     * activeRequest and pendingResult are set and cleared together, always from main-thread code.
     */
    private var activeRequest: PaymentHandler2? = null
    private var pendingResult: SingleSubject<PaymentResult>? = null

    @AnyThread
    fun requestPayment(paymentMethods: List<PaymentMethodData>): Single<PaymentResult> {
        // Building runs on the caller's thread. A failure is returned as an already failed Single
        // and leaves the shared state untouched.
        val request = try {
            buildRequest(paymentMethods)
        } catch (e: Exception) {
            return Single.error(e)
        }
        val subject = SingleSubject.create<PaymentResult>()

        runOnMainThread {
            try {
                // The fields are assigned only after launch succeeds, so a rejected launch leaves
                // the controller idle and fails only this subject.
                startRequest(request)
                activeRequest = request
                pendingResult = subject
            } catch (e: Exception) {
                subject.onError(e)
            }
        }
        return subject
    }

    @Throws(PaymentError::class)
    private fun buildRequest(paymentMethods: List<PaymentMethodData>): PaymentHandler2 {
        // Entries with a null method, or one the factory rejects, are dropped, and exactly one
        // must remain. For example, "yandex" and "yandex-bind" supplied together are both
        // supported and so are refused.
        val methodsForThatFactory = paymentMethods
            .filter { it.supportedMethods?.let { paymentRequestFactory.supportsMethod(it) } ?: false }
        if (methodsForThatFactory.isEmpty()) throw PaymentError("NotSupportedError", "No supported methods found")
        if (methodsForThatFactory.size > 1) throw PaymentError("NotSupportedError", "Mutually exclusive methods provided")
        val methodData = methodsForThatFactory[0]
        val suppliedData = methodData.data ?: throw PaymentError("NotSupportedError",
            "Invalid data provided")
        var currentUid = suppliedData.uid
        var currentUserEmail = suppliedData.userEmail
        var currentUserToken = suppliedData.oauthToken
        var currentAccount: AccountUid? = null

        // Missing user data is taken from the current Passport account
        if (currentUid == null) {
            currentAccount = passportApiFacade.currentUid
            currentUid = currentAccount?.value?.toString()
        }
        // Token and e-mail are looked up in Passport only when the uid came from the current
        // account. A uid supplied without a token therefore keeps a null token.
        if (currentUserToken == null && currentAccount != null) {
            currentUserToken = try {
                passportApiFacade.getToken(currentAccount, false).value
            } catch (e: Throwable) {
                if (Logger.isEnabled()) {
                    val details = stackTraceString(e)
                    Log.e("Lessy", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + details)
                }
                // A failed lookup is logged when logging is enabled and leaves the value null.
                null
            }
        }
        if (currentUserEmail == null) {
            currentUserEmail = if (currentAccount != null) {
                try {
                    // An account without a default e-mail, or no account found, gives an empty
                    // string rather than null, so the user-info fallback below is skipped.
                    passportApiFacade.getAccount(currentAccount)?.nativeDefaultEmail ?: ""
                } catch (e: Throwable) {
                    if (Logger.isEnabled()) {
                        val details = stackTraceString(e)
                        Log.e("Lessy", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + details)
                    }
                    null
                }
            } else {
                null
            }
            // Last resort: the e-mail from the app's own user info
            if (currentUserEmail == null) {
                currentUserEmail = userInfoProvider().email.takeIf { it.isNotEmpty() }
            }
        }
        // A new PaymentMethodData carries the filled-in values, and the factory may still reject
        // it.
        return paymentRequestFactory.createHandler(PaymentMethodData(methodData.supportedMethods,
            suppliedData.copy(uid = currentUid, oauthToken = currentUserToken, userEmail = currentUserEmail)))
    }

    @MainThread
    @Throws(PaymentError::class)
    private fun startRequest(request: PaymentHandler2) {
        // Only one payment may be on screen at a time. A second request fails with AbortError
        // while the first stays active.
        if (activeRequest != null) throw PaymentError("AbortError", "Another payment request is already showing")
        val parentUi = parentUi ?: throw PaymentError("InvalidStateError", "Payment request interaction aborted")
        request.launch(parentUi, 401)
    }

    @MainThread
    fun deliverResult(resultCode: Int, data: Intent?) {
        // Results that arrive with no request in flight are ignored. Both fields are cleared
        // before handleResult runs, so the controller is idle again even if it throws, and the
        // exception then goes to the subscriber.
        val request = activeRequest ?: return
        val result = pendingResult ?: return
        activeRequest = null
        pendingResult = null
        try {
            val paymentResult = request.handleResult(resultCode, data)
            result.onSuccess(paymentResult)
        } catch (e: Exception) {
            result.onError(e)
        }
    }

    @MainThread
    override fun onContextAvailable(parentUi: RootUi) {
        this.parentUi = parentUi
    }

    @MainThread
    override fun onContextUnavailable() {
        // A payment in flight is aborted: its subject is signalled with an error and any later
        // result is ignored.
        val result = pendingResult
        parentUi = null
        activeRequest = null
        pendingResult = null
        result?.onError(PaymentError("AbortError", "Payment request interaction aborted"))
    }
}
