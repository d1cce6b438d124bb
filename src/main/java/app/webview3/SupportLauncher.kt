/*
 * Opens a support web page for the signed-in user when a location request arrives, and answers the
 * caller through its Publisher. requestLocation builds the page URL and auth headers, swaps in the
 * new callback and pushes the page onto the router. replaceCallback then watches
 * router.topEntries. While the top stack can pop, it completes the callback, keeps the host's
 * content session and dismisses any dialog. Once the stack can't pop, it stops watching and shows
 * a ServiceWebDialog for the saved session state. parentUi is set and cleared by the UI-context
 * callbacks, and without it the dialog steps do nothing.
 */
package app.webview3

import android.net.Uri
import app.analytics.ScreenNames
import app.dialogs.ServiceWebDialog
import app.eats.EatsEnvironment
import app.eats.EatsHost
import app.eats.EatsWebSession
import app.eats.Identity2
import app.payment.CallbackResult
import app.payment.ErrorInfo
import app.payment.LocationData
import app.payment.ServiceType
import app.webpage.WebPageController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import navigation.Router
import ru.yandex.taxi.eatskit.DelegateRegistry
import ru.yandex.taxi.ixbelia.Publisher

class SupportLauncher(
    private val router: Router,
    private val service: ServiceType,
    private val environment: EatsEnvironment,
    private val identityProvider: () -> Identity2?,
    private val userAgentStringProvider: () -> String?,
    private val controllerDelegate: EatsHost
) :
    DelegateRegistry.LocationDelegate, UiContextObserver {

    private var parentUi: RootUi? = null
    private var subscription: io.reactivex.disposables.Disposable? = null
    private var session: EatsWebSession?=null
    private var callback: Publisher<Unit>?=null

    override fun requestLocation(param: LocationData, callback: Publisher<Unit>) {
        val identity = identityProvider.invoke()
        // Without an identity the caller gets an UNAUTHORIZED error result and no page is pushed.
        if (identity==null) {
            val error = ErrorInfo("UNAUTHORIZED", "The user is not authorized")
            callback.subscribe(CallbackResult<Unit>(null, error))
            return
        }

        val builder = Uri.parse(environment.supportUrl).buildUpon()
        // An empty orderId leaves the support URL unchanged; otherwise order_id is appended, so
        // orderId "42" adds order_id=42 to the query.
        val uri = if (param.orderId.isEmpty()) {
            builder
        } else {
            builder.appendQueryParameter("order_id", param.orderId)
        }.build()

        val page = WebPageController().apply {
            url = uri.toString()
            isReloadVisible = false
            userAgentString = userAgentStringProvider.invoke() ?: ""
            httpHeadersMap =
                mapOf(
                    "X-YaTaxi-UserId" to identity.userId,
                    "Authorization" to "Bearer ${identity.oauthToken}"
                )
        }
        replaceCallback(callback)
        router.push(
            SimpleRouterStack.create(page),
            ScreenNames.serviceName(service)
        )
    }

    private fun replaceCallback(callback: Publisher<Unit>) {
       // A callback still pending from an earlier request is completed with Unit before being
       // replaced, so that caller is not left waiting.
       this.callback?.subscribe(CallbackResult(Unit))
        this.callback = callback
        // Only one topEntries subscription exists at a time, so a repeated request just swaps the
        // callback.
        if (subscription != null) {
            return
        }
        subscription = router.topEntries.subscribe { (stack) ->
            if (stack.stack.canPop()) {
                this.callback?.subscribe(CallbackResult(Unit))
                this.callback = null

                session = controllerDelegate.content
                parentUi?.toolbar?.dialogManager?.dismissCurrentDialog()
            } else {
                // Clearing the subscription lets the next request subscribe again.
                subscription?.dispose()
                subscription = null
                val state = session?.dialogState
                session = null
                if (state != null) {
                    parentUi?.toolbar?.dialogManager?.showDialog(ServiceWebDialog(state))
                }
            }
        }
    }

    /**
     * Drops the subscription, UI and session, but a pending callback stays stored until the next
     * replaceCallback completes it.
     */
    override fun onContextUnavailable() {
        subscription?.dispose()
        subscription = null
        parentUi = null
        session = null
    }

    override fun onContextAvailable(parentUi: RootUi) {
        this.parentUi = parentUi
    }
}
