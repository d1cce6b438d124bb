/*
 * Collects the host's optional capability objects and indexes each one under every supported
 * interface it implements. Callers then ask for a capability by type and get null when no object
 * supplied it. The main host and the payments delegate arrive as fixed constructor arguments.
 * Everything else comes as a vararg and is checked once in init. Two objects claiming the same
 * interface, or an object that matches none of them, make construction throw
 * IllegalArgumentException.
 */
package ru.yandex.taxi.eatskit

import app.payment.Credentials
import app.payment.BannerData
import app.payment.CloseSignal
import app.payment.ConfigData2
import app.payment.DialogData
import app.payment.ErrorDetail
import app.payment.EventData
import app.payment.EventPayload
import app.payment.HeaderData
import app.payment.LocationData
import app.payment.PaymentLocation
import app.payment.PaymentMethod2
import app.payment.PaymentMethodHolder
import app.payment.PaymentMethodsState
import app.payment.PaymentRequest
import app.payment.OpenPaymentResult
import app.payment.PlatformData
import app.payment.PlatformRequest
import app.payment.ProfileRequest
import app.payment.ReceiptData
import app.payment.SessionData
import app.payment.SessionRequest
import app.payment.ShareData
import app.payment.StorageValue
import app.payment.ViewRequest
import app.tracking2.EventToken
import ru.yandex.taxi.ixbelia.Publisher

class DelegateRegistry(
    main: IxbeLiaHost.Main,
    val payments: PaymentsDelegate,
    vararg optionalDelegates: Any?
) : IxbeLiaHost(main) {

    /**
     * Keyed by interface class; one object may sit under several keys, but after init each key
     * holds exactly one object.
     */
    private val delegatesByType = HashMap<Class<out Any>, Any>()
    init {
        // The 18 interfaces an optional object may implement. PaymentsDelegate is not listed, so
        // it must come through the payments parameter, and an object implementing only
        // PaymentsDelegate would be rejected here.
        listOf(
            ContentDelegate::class,
            SessionDelegate::class,
            LocationDelegate::class,
            ConfigDelegate::class,
            StorageDelegate::class,
            AuthDelegate::class,
            Openable::class,
            SimpleCallback::class,
            ReadyDelegate::class,
            PlatformDelegate::class,
            EventDelegate::class,
            HeaderDelegate::class,
            ContentView::class,
            ShareDelegate::class,
            ViewDelegate::class,
            DialogDelegate::class,
            ReceiptDelegate::class,
            ProfileDelegate::class
        )
            .let { supportedDelegates ->
                optionalDelegates.filterNotNull().forEach { delegate ->
                    supportedDelegates
                        .filter { supported -> supported.java.isInstance(delegate) }
                        .onEach {
                            // Each matched interface stores this object, and a non-null previous
                            // entry means another object already claimed it. Example: an object
                            // implementing AuthDelegate and Openable fills two keys, and a later
                            // AuthDelegate object fails here.
                            val old = delegatesByType.put(it.java, delegate)
                            if (old != null) {
                                throw  IllegalArgumentException("Multiple implementations for ${it.java.simpleName} not supported")
                            }
                        }
                        .count()
                        .also { implCount ->
                            if (implCount == 0) {
                                // Number of interfaces this object matched; zero means it fits
                                // none and is rejected. Null vararg entries were filtered out
                                // earlier and never reach this check.
                                throw  IllegalArgumentException("${delegate::class.java.simpleName} not implement any of supported delegate")
                            }
                        }
                }
            }
    }

    interface Openable {
        fun open()
    }

    interface SessionDelegate {
        fun requestSession(request: SessionData, publisher: Publisher<Any?>)
        fun requestSessionInfo(request: SessionRequest, publisher: Publisher<Any?>)
    }

    interface LocationDelegate {
        fun requestLocation(request: LocationData, publisher: Publisher<Unit>)
    }

    interface ConfigDelegate {
        fun applyConfig(config: ConfigData2)
    }

    interface StorageDelegate {
        fun requestStorageValue(key: String, publisher: Publisher<String?>)
        fun saveStorageValue(value: StorageValue, publisher: Publisher<Unit>)
    }

    interface AuthDelegate {
        fun requestAuth(publisher: Publisher<Credentials>)
    }

    interface SimpleCallback {
        fun onClose()
    }

    interface ReadyDelegate {
        fun requestReady(publisher: Publisher<Any?>)
    }

    /**
     * Answers through a plain callback rather than a Publisher; requestInfo may pass null.
     */
    interface ContentDelegate {
        fun setVisible(@Suppress("UNUSED_PARAMETER") isVisible: Boolean)

        fun requestInfo(callback: (DialogData?) -> Unit)

        fun onOrderStatus(
            @Suppress("UNUSED_PARAMETER") dialog: DialogData,
            @Suppress("UNUSED_PARAMETER") share: ShareData?
        )
    }

    interface ShareDelegate {
        fun share(data: HeaderData)
    }

    interface PlatformDelegate {
        fun sendPlatformEvent(request: PaymentRequest)
        fun requestPlatformData(request: PlatformRequest, publisher: Publisher<CloseSignal>)
        fun requestPlatformDetails(publisher: Publisher<EventPayload>)
        fun subscribePlatform(data: PlatformData, publisher: Publisher<PaymentMethod2>)
    }

    /**
     * Held as the non-null payments property instead of in the map, so it never needs a lookup and
     * is never missing.
     */
    interface PaymentsDelegate {
        fun requestPayment(request: PaymentRequest, callback: (OpenPaymentResult) -> Unit): Unit
        /**
         * The card and order lookups may answer null.
         */
        fun requestCardInfo(location: PaymentLocation, callback: (PaymentMethodsState?) -> Unit)
        fun requestOrderInfo(location: PaymentLocation, callback: (PaymentMethodHolder?) -> Unit)
    }

    interface HeaderDelegate {
        fun requestHeader(headers: Map<String, String>, publisher: Publisher<Unit>)
    }

    interface EventDelegate {
        fun requestEvent(event: EventData, publisher: Publisher<Any?>)
    }

    /**
     * Its handleButton receives the ButtonTarget values declared below.
     */
    interface ContentView {
        fun setLoading(value: Boolean)
        fun showError(info: ErrorDetail)
        fun showNotice(token: EventToken)
        fun showBanner(info: BannerData)
        fun handleButton(target: ButtonTarget)
    }

    interface ViewDelegate {
        fun requestView(request: ViewRequest, publisher: Publisher<Unit>)
    }

    interface ReceiptDelegate {
        fun requestReceipt(receipt: ReceiptData, publisher: Publisher<Any?>)
    }

    interface ProfileDelegate {
        fun requestProfile(request: ProfileRequest, publisher: Publisher<Any?>)
    }

    interface DialogDelegate {
        fun requestDialog(publisher: Publisher<Any?>)
    }

    /**
     * Each getter looks up its interface class and returns null when no registered object
     * implements it. The safe cast cannot fail, because only objects that passed isInstance for
     * that class were stored.
     */
    fun getDialogDelegate(): DialogDelegate? {
        return delegatesByType[DialogDelegate::class.java] as? DialogDelegate
    }
    fun getReceiptDelegate(): ReceiptDelegate? {
        return delegatesByType[ReceiptDelegate::class.java] as? ReceiptDelegate
    }
    fun getViewDelegate(): ViewDelegate? {
        return delegatesByType[ViewDelegate::class.java] as? ViewDelegate
    }
    fun getHeaderDelegate(): HeaderDelegate? {
        return delegatesByType[HeaderDelegate::class.java] as? HeaderDelegate
    }

    fun getReadyDelegate(): ReadyDelegate? {
        return delegatesByType[ReadyDelegate::class.java] as? ReadyDelegate
    }
    fun getContentView(): ContentView? = delegatesByType[ContentView::class.java] as? ContentView
    fun getAuthDelegate(): AuthDelegate? {
        return delegatesByType[AuthDelegate::class.java] as? AuthDelegate
    }

    fun getContentDelegate(): ContentDelegate? {
        return delegatesByType[ContentDelegate::class.java] as? ContentDelegate
    }

    fun getOpenable(): Openable? {
        return delegatesByType[Openable::class.java] as? Openable
    }

    fun getShareDelegate(): ShareDelegate? {
        return delegatesByType[ShareDelegate::class.java] as? ShareDelegate
    }
    fun getPlatformDelegate(): PlatformDelegate? {
        return delegatesByType[PlatformDelegate::class.java] as? PlatformDelegate
    }

    fun getEventDelegate(): EventDelegate? {
        return delegatesByType[EventDelegate::class.java] as? EventDelegate
    }

    fun getSimpleCallback(): SimpleCallback? {
        return delegatesByType[SimpleCallback::class.java] as? SimpleCallback
    }
    fun getProfileDelegate(): ProfileDelegate? {
        return delegatesByType[ProfileDelegate::class.java] as? ProfileDelegate
    }

    fun getStorageDelegate(): StorageDelegate? {
        return delegatesByType[StorageDelegate::class.java] as? StorageDelegate
    }

    fun getSessionDelegate(): SessionDelegate? {
        return delegatesByType[SessionDelegate::class.java] as? SessionDelegate
    }
    fun getLocationDelegate(): LocationDelegate? {
        return delegatesByType[LocationDelegate::class.java] as? LocationDelegate
    }
    fun getConfigDelegate(): ConfigDelegate? {
        return delegatesByType[ConfigDelegate::class.java] as? ConfigDelegate
    }

    /**
     * Handled in BaseWebScreenController.onButtonClick: both hide values close the host, reload
     * reloads the last path, and auth asks the host to authorize.
     */
    enum class ButtonTarget {
        BUTTON_ERROR_HIDE,
        BUTTON_ERROR_RELOAD,
        BUTTON_AUTH,
        BUTTON_AUTH_HIDE
    }
}
