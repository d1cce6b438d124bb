package app.eats

import android.net.Uri
import app.deeplink.NavigationOptions
import app.payment.CallbackResult
import app.payment.CloseSignal
import app.payment.ErrorInfo
import app.payment.PaymentLocation
import app.payment.PaymentMethod2
import app.payment.PaymentMethodHolder
import app.payment.PaymentMethodsState
import app.payment.UrlLoader
import app.scheduler.AndroidSchedulers
import app.util.describeThrowable
import com.yandex.payment.sdk.model.data.OrderDetails
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import geo.Coordinates
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.yandex.taxi.ixbelia.Publisher

/**
 * The host of one eats session: it answers the web screen through the startup result and the
 * order service, opens links in the app, and tells the session's presenter what happened. Answers
 * come back on the main thread.
 */
internal class EatsControllerDelegate(
    private val activityProvider: MainActivityProvider,
    private val startupMonitor: StartupErrorReporter,
    private val bindPhoneUpdate: () -> Completable,
    private val paymentInteractor: OrderService,
    private val startupResultSource: () -> Single<EatsStartupResult>
) : EatsHost {

    /**
     * Set by the session as it is built.
     */
    override lateinit var content: EatsWebSession

    private val requests = CompositeDisposable()
    private var authRequest: Disposable? = null

    private val service get() = content.parameters.serviceType

    override fun showPage(url: String) {
        content.title = url
        content.controller?.notifyReady()
    }

    override fun trackEvent(action: String, status: Int, reason: String) {
        startupMonitor.reportWebViewError(action, status, reason)
    }

    /**
     * The page is loaded with the signed-in user's headers once startup has succeeded; a failed
     * startup is reported to the presenter instead.
     */
    override fun setBackHandler(provider: ((UrlLoader) -> Unit)?) {
        authRequest?.dispose()
        authRequest = provider?.let {
            startupResultSource()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is EatsStartupResult.Success -> provider(result.context.identity.headers)
                        else -> content.controller?.notifyError(result.toString())
                    }
                }, { e -> content.controller?.notifyError(e.describeThrowable()) })
        }
    }

    override fun setLoading(loading: Boolean) {
        content.contentView?.setHasSwipeArea(!loading)
    }

    override fun openUrl(url: String) {
        activityProvider.parentUi?.bottomBar?.handleUriWithOptions(DeepLinkUri(Uri.parse(url), false), NavigationOptions.empty)
            ?: activityProvider.reportUnavailable("eats openUrl")
    }

    override fun startPayment(
        identity: Identity2,
        orderId: String,
        orderNumber: String,
        paymentMethod: String,
        orderDetails: OrderDetails,
        publisher: Publisher<CloseSignal>
    ) {
        requests.add(paymentInteractor.payOrder(identity, orderId, orderNumber, paymentMethod, orderDetails)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publisher.subscribe(CallbackResult(it)) },
                { publisher.subscribe(CallbackResult(null, it.toErrorInfo())) },
                { publisher.subscribe(CallbackResult(null, null)) }
            ))
    }

    override fun requestPaymentStatus(identity: Identity2, location: PaymentLocation, callback: (PaymentMethodsState) -> Unit) {
        requests.add(paymentInteractor.observeOrders(service, identity, Coordinates(location))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback(PaymentMethodsState(it.paymentMethods, it.lastUsedPaymentMethod)) },
                // A failed request answers with no payment methods, as a missing user does.
                { callback(PaymentMethodsState(emptyList(), null)) }
            ))
    }

    override fun requestDeliveryInfo(identity: Identity2, orderId: String, publisher: Publisher<PaymentMethod2>) {
        requests.add(paymentInteractor.getOrder(service, identity, orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publisher.subscribe(CallbackResult(it)) },
                { publisher.subscribe(CallbackResult(null, it.toErrorInfo())) },
                { publisher.subscribe(CallbackResult(null, null)) }
            ))
    }

    override fun requestOrderInfo(identity: Identity2, location: PaymentLocation, callback: (PaymentMethodHolder) -> Unit) {
        requests.add(paymentInteractor.createOrder(service, identity, Coordinates(location))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback(PaymentMethodHolder(it)) },
                { callback(PaymentMethodHolder(null)) },
                { callback(PaymentMethodHolder(null)) }
            ))
    }

    /**
     * The page asks for a signed-in user: sign-in (or phone binding) runs, then one of the two
     * handlers.
     */
    override fun showConfirmation(positiveHandler: () -> Unit, negativeHandler: () -> Unit) {
        requests.add(bindPhoneUpdate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ positiveHandler() }, { negativeHandler() }))
    }

    override fun close() {
        content.controller?.notifyDismissed()
    }

    /**
     * After sign-in the page is loaded again for the new user.
     */
    override fun dismiss() {
        showConfirmation({ content.serviceController?.reload() }, {})
    }

    private fun Throwable.toErrorInfo() = ErrorInfo(javaClass.simpleName, describeThrowable())
}
