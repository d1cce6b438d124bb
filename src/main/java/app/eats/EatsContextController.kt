/*
 * Keeps one shared Eats session config in a SingleSubject, fetches it through a startup request
 * that can log the user in or bind a phone and retry, and builds web sessions for the slide-up
 * screen. getEatsContext and updateContext create or reuse that subject, and startup publishes
 * each successful config to the order tracker. resetContext drops a settled subject whenever
 * authorization changes. A session detached from its screen is kept in currentContent and handed
 * back by createScreen when the parameters match, so createScreen, releaseContent and the
 * context-availability callbacks must run on the same UI flow.
 */
package app.eats

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import app.analytics.AnalyticsTracker
import app.analytics.LogoutReason
import app.analytics.ScreenNames
import android.content.Context
import android.content.res.Resources
import android.util.Log
import app.build.AppFlags
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.ApiException
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.eats.EatsBindPhoneInteractor
import com.zennolix.android.model.eats.EatsPhoneRequiredException
import com.zennolix.android.model.eats.EatsStartupException
import com.zennolix.android.ui.common.base.UiContextObserver as ContextListener
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.protobuf.usr.v1.AuthCredentials
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference
import app.eats.layout.PlaceholderType
import app.location.LocationFacade
import navigation.Router
import ru.yandex.taxi.eatskit.DelegateRegistry
import ru.yandex.taxi.ixbelia.IxbeLiaRegistry
import ru.yandex.taxi.eatskit.ServiceContentView
import app.payment.ServiceConfig
import app.slideup.SlideUpContainer
import app.util.CrashLogger
import app.util.describeThrowable
import app.image.removeFromParent
import app.webview3.EatsAnalyticsListener
import app.webview3.EatsPaymentMethodsHandler
import app.webview3.EatsPaymentTokenHandler
import app.webview3.EatsServiceCardFactory
import app.webview3.EatsTrackingMapHandler
import app.webview3.EatsUserStorage
import app.webview3.EatsWebViewController
import app.webview3.ScrollAwareWebView
import app.webview3.SupportLauncher

class EatsContextController(
    authorizationChanges: Observable<Boolean>,
    private val prefs: Prefs,
    private val router: Router,
    private val metrics: AnalyticsTracker,
    private val experiments: ExperimentsStore,
    private val scheduler: Scheduler,
    private val provider: IxbeLiaRegistry,
    private val environment: EatsEnvironment,
    private val authPresenter: AuthPresenter,
    private val locationFacade: LocationFacade,
    private val userRepository: SessionStorage,
    private val startupUseCase: EatsStartupLoader,
    private val activityProvider: MainActivityProvider,
    private val passportApiFacade: PassportApiFacade,
    private val userAgentProvider: UserAgentProvider,
    private val paymentInteractor: OrderService,
    private val bindPhoneInteractor: EatsBindPhoneInteractor
) : EatsFeature, ContextListener {

    /**
     * Subscription of the fetch that feeds currentContextSubject; updateContext reads whether it
     * is still undisposed to decide if a fetch is in flight.
     */
    private var contextDisposable: Disposable? = null
    /**
     * Null before the first fetch and after a reset; otherwise pending, holding a config, or
     * failed.
     */
    private var currentContextSubject: SingleSubject<EatsSessionConfig>? = null
    /**
     * At most one detached session kept for reuse; publishContext, onContextUnavailable and
     * releaseContent release the one it replaces.
     */
    private var currentContent: EatsWebSession? = null
    private var contextAvailable = false
    private val startupMonitor = StartupErrorReporter(metrics, environment)
    private val trackingDelegate = OrderTracker(prefs, provider, userAgentProvider)
    /**
     * Each subscription to the order stream calls createDeepLink, which starts a context fetch at
     * once when the feature is available, because getEatsContext subscribes internally even though
     * the returned Completable is dropped here.
     */
    private val activeObservable = trackingDelegate.orders
        .doOnSubscribe { createDeepLink(metrics.screenName) }
    /**
     * Any emission, true or false, resets the context, so the next request fetches it again under
     * the new account.
     */
    private val authSubscription = authorizationChanges.subscribe { resetContext() }

    /**
     * With a uid the phone is bound and one Unit is emitted, which makes the retryWhen in startup
     * resubscribe the fetch; without a uid the original error ends the retry.
     */
    private fun bindPhoneOrError(e: EatsPhoneRequiredException, fromScreen: String): Flowable<Unit> = e.uid
            ?.let { bindPhoneInteractor.bindPhone(it, fromScreen).andThen(Single.just(Unit)).toFlowable() }
            ?: Flowable.error(e)

    /**
     * A subject that is still pending is kept with its running subscription, so callers already
     * waiting get its result; only a settled one is dropped. publishContext(null) runs in both
     * cases and clears the tracker session and the cached content.
     */
    @Synchronized private fun resetContext() {
        val contextSubject = currentContextSubject
        if (contextSubject != null && (contextSubject.hasValue() || contextSubject.hasThrowable())) {
            currentContextSubject = null
            contextDisposable?.dispose()
            contextDisposable = null
        }
        publishContext(null)
    }

    private fun createContent(context: Context, initialParameters: ServiceParameters): EatsWebSession {
        val screenName = ScreenNames.serviceName(initialParameters.serviceType)

        // Runs through updateContext so the context is fetched again after binding. If there is no
        // uid, the user logs in first and the completable finishes without binding here; the
        // following startup call with retry can still bind the phone when the fetch reports it is
        // required.
        val bindPhoneUpdate: () -> Completable = {
            updateContext(
                screenName,
                { Single.fromCallable { passportApiFacade.currentUid ?: throw NotAuthorizedException() }
                    .flatMapCompletable { uid -> bindPhoneInteractor.bindPhone(uid, screenName) }
                    .onErrorResumeNext {
                        when (it) {
                            is NotAuthorizedException -> authorizeUser(screenName).firstOrError().ignoreElement()
                            else -> Completable.error(it)
                        }
                    }
                }
            )
        }
        // Calling this at creation starts, or joins, the fetch before the page asks for it.
        val preloadedOrFetchedStartup = getEatsContext(shouldRetry = true, fromScreen = screenName)
        // The preloaded startup is handed out once; later requests fetch the context again
        val contextSourceRef = AtomicReference<Single<EatsSessionConfig>?>(preloadedOrFetchedStartup)

        // Errors become result values so the page sees ErrorPhoneRequired, ErrorNotAuthorized or a
        // generic Error instead of a failed Single.
        val startupResultSource: () -> Single<EatsStartupResult> = {
            val contextSource = contextSourceRef.getAndSet(null) ?: getEatsContext(shouldRetry = true, fromScreen = screenName)
            contextSource
                .map<EatsStartupResult> { EatsStartupResult.Success(context = it) }
                .onErrorReturn { error ->
                    when (error) {
                        is EatsPhoneRequiredException, is EatsBindPhoneInteractor.BindPhoneException -> EatsStartupResult.ErrorPhoneRequired
                        is NotAuthorizedException -> EatsStartupResult.ErrorNotAuthorized
                        else -> EatsStartupResult.Error(e = error)
                    }
                }
        }

        // Set before the delegate is built so startup reports carry this screen's name.
        startupMonitor.setFromScreen(screenName)
        val controllerDelegate = EatsControllerDelegate(activityProvider, startupMonitor, bindPhoneUpdate, paymentInteractor, startupResultSource)
        val serviceType = initialParameters.serviceType
        val webView = ScrollAwareWebView(context)
        val contentView = ServiceContentView(context = context)
        val eatsController = createController(initialParameters, webView, contentView, controllerDelegate)
        val splashPlaceholder = provider.createSplash(serviceType, eatsController, PlaceholderType.STICKER)
        return EatsWebSession(webView, contentView, initialParameters, splashPlaceholder, controllerDelegate)
    }

    private fun createController(
        parameters: ServiceParameters,
        webView: ScrollAwareWebView,
        contentView: ServiceContentView,
        controllerDelegate: EatsHost
    ): DelegateRegistry {
        val cardFactory = EatsServiceCardFactory(userAgentProvider)
        // Reads the context when the card is built, preferring that context's entry for this
        // service type and falling back to the initial parameters while no config is available.
        val buildCard: (resources: Resources) -> ServiceConfig = {
            val context = currentContext()
            val service = context?.services?.forService(parameters.serviceType) ?: parameters
            cardFactory.buildServiceCard(service, it)
        }
        // Evaluated on each call, so identity is null until a config is available and follows
        // later refetches.
        val identityProvider = { currentContext()?.identity }
        val locationProvider = { locationFacade.getCurrentLocation() }
        val controller = EatsWebViewController(webView, contentView, buildCard, locationProvider, controllerDelegate)
        val orderHandler = EatsPaymentTokenHandler(parameters.serviceType, identityProvider, trackingDelegate, controllerDelegate)
        val contentUrl = { controller.getServiceConfig().userAgent }
        val supportLauncher = SupportLauncher(router, parameters.serviceType, environment, identityProvider, contentUrl, controllerDelegate)
        MainUiObserverHub.addObserver(supportLauncher)
        return DelegateRegistry(
            controller,
            EatsPaymentMethodsHandler(identityProvider, controllerDelegate),
            EatsTrackingMapHandler(),
            EatsAnalyticsListener(controllerDelegate),
            orderHandler,
            supportLauncher,
            EatsUserStorage(userRepository)
        )
    }

    /**
     * Synchronized with resetContext and updateContext because all three read and replace
     * currentContextSubject and contextDisposable. shouldRetry matters only when a new fetch
     * starts; a reused subject keeps the retry mode it was started with.
     */
    @Synchronized private fun getEatsContext(shouldRetry: Boolean, fromScreen: String): Single<EatsSessionConfig> {
        // A pending or completed context is reused unless it has failed
        val pendingSubject = currentContextSubject
        if (pendingSubject != null && !pendingSubject.hasThrowable()) return pendingSubject

        val subject = SingleSubject.create<EatsSessionConfig>()
            .also { currentContextSubject = it }

        // The fetch runs on the injected scheduler, and its result is pushed into the subject, so
        // late subscribers still get the cached value or error.
        contextDisposable = startup(shouldRetry, fromScreen)
            .subscribeOn(scheduler)
            .subscribe(
                { context ->
                    if (CrashLogger.isLoggingEnabled()) {
                        val message = "[eats] startup completed ${context.services}"
                        Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                    subject.onSuccess(context)
                },
                { error ->
                    if (CrashLogger.isLoggingEnabled()) {
                        val message = "[eats] startup failed ${error.describeThrowable()}"
                        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                    subject.onError(error)
                }
            )

        return subject
    }

    /**
     * Returns a Flowable of one Unit after a completed login with a uid, or an error, so it can
     * drive retryWhen in startup.
     */
    private fun authorizeUser(fromScreen: String): Flowable<Unit> {
        val activity = activityProvider.activity
            ?: return Flowable.error(IllegalStateException("Activity context unavailable"))

        val latch = SingleSubject.create<Unit>()
        // Subscribed before startLogin below so the change produced by the login is not missed;
        // changes seen while a login is still processing are skipped.
        authPresenter.authChanges()
            .filter { !authPresenter.isAuthProcessing() }
            .firstOrError()
            .observeOn(scheduler)
            .flatMap { when (passportApiFacade.currentUid) {
                // The login flow can finish without a signed-in user, for example when it is
                // cancelled, and that case fails the retry.
                null -> Single.error(NotAuthorizedException())
                else -> Single.just(Unit)
            } }
            .subscribe(latch)

        // Must come after the subscription above, which waits for the change this call causes.
        authPresenter.startLogin(fromScreen, activity, AuthCredentials.AuthProvider.am, null)

        return latch.toFlowable()
    }

    /**
     * Used when startup fails with an ApiException: a logout is requested and the retry ends with
     * NotAuthorizedException, which startupResultSource maps to ErrorNotAuthorized.
     */
    private fun authorizationRequired(): Flowable<Unit> {
        authPresenter.queryLogout(LogoutReason.Unauthrorized, true)
        return Flowable.error(NotAuthorizedException())
    }

    /**
     * Tracker session updates on the calling thread, while cached views are released on the main
     * thread, so a new config or a reset also discards any reused session.
     */
    private fun publishContext(context: EatsSessionConfig?) {
        trackingDelegate.setSession(context)

        MainThreadRunner.runOnMainThread {
            currentContent?.release()
            currentContent = null
        }
    }

    /**
     * Views are detached first so the session can later be attached to another container. It is
     * kept only while the UI context is available and a config value exists; otherwise it is
     * released right away.
     */
    private fun releaseContent(content: EatsWebSession) {
        content.contentView?.removeFromParent()
        content.webView?.removeFromParent()
        // While a context is available the detached content is kept for reuse
        if (!contextAvailable || currentContext() == null) {
            content.release()
        } else {
            currentContent?.release()
            currentContent = content
        }
    }

    /**
     * With shouldRetry, each error is mapped to a handler whose single emission resubscribes
     * fetchStartup: NotAuthorizedException leads to login, EatsPhoneRequiredException to phone
     * binding; other errors, or a failing handler, end the request with that error.
     */
    private fun startup(shouldRetry: Boolean, fromScreen: String): Single<EatsSessionConfig> {
        startupMonitor.setFromScreen(fromScreen)
        var request = startupUseCase.fetchStartup(environment)
        if (shouldRetry) {
            request = request.retryWhen { errors ->
                errors.flatMap { error ->
                    when (error) {
                        is ApiException -> authorizationRequired().observeOn(scheduler)
                        is NotAuthorizedException -> authorizeUser(fromScreen).observeOn(scheduler)
                        is EatsPhoneRequiredException -> bindPhoneOrError(error, fromScreen)
                        else -> Flowable.error(error)
                    }
                }
            }
        }
        // Success publishes the config before the subject receives it. Failure reports only
        // EatsStartupException and ApiException; any other type passes through unreported.
        return request.doOnSuccess { context -> publishContext(context) }
            .doOnError { error ->
                when (error) {
                    is EatsStartupException -> startupMonitor.reportStartupException(e = error)
                    is ApiException -> startupMonitor.reportStartupError(error.code, null)
                }
            }
    }

    /**
     * If a fetch is still running, its subject is returned and the given update is not run.
     * Otherwise a new subject replaces the old one, so readers wait for the update followed by a
     * fresh startup with retry.
     */
    @Synchronized private fun updateContext(fromScreen: String, update: () -> Completable): Completable {
        val currentSubject = currentContextSubject
        if (currentSubject != null) {
            if (contextDisposable?.isDisposed == false) return currentSubject.ignoreElement()
        }

        val subject = SingleSubject.create<EatsSessionConfig>()
            .also { currentContextSubject = it }

        contextDisposable = update()
            .andThen(startup(true, fromScreen))
            .subscribeOn(scheduler)
            .subscribe(
                { context ->
                    if (CrashLogger.isLoggingEnabled()) {
                        val message = "[eats] update context completed ${context.services}"
                        Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                    subject.onSuccess(context)
                },
                { error ->
                    if (CrashLogger.isLoggingEnabled()) {
                        val message = "[eats] update context failed ${error.describeThrowable()}"
                        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                    subject.onError(error)
                }
            )

        return subject.ignoreElement()
    }

    /**
     * Preloads without retry, so login or phone binding is left to the page's own request. When
     * the feature is unavailable, nothing is fetched.
     */
    override fun createDeepLink(fromScreen: String): Completable = when {
        isAvailable -> getEatsContext(shouldRetry = false, fromScreen = fromScreen).ignoreElement()
        else -> Completable.complete()
    }

    /**
     * Cached content is taken and cleared first; it is reused only when its parameters equal the
     * new ones, otherwise it is released and a new session is built.
     */
    override fun createScreen(initialParameters: ServiceParameters, containerView: SlideUpContainer): EatsScreen {
        var content = currentContent
        currentContent = null
        if (content == null || content.parameters != initialParameters) {
            content?.release()
            content = createContent(containerView.context, initialParameters)
        }
        containerView.setContent(content)
        // releaseContent is passed so that closing the screen can return the session to the cache.
        return EatsPresenter(
            service = initialParameters.serviceType,
            provider = provider,
            content = content,
            releaseContent = this::releaseContent
        )
    }

    /**
     * With no UI context, releaseContent stops caching, and the current cached session is released
     * here.
     */
    override fun onContextUnavailable() {
        contextAvailable = false
        currentContent?.release()
        currentContent = null
    }

    /**
     * Null while the fetch is pending, after it failed, or before any fetch.
     */
    private fun currentContext() = currentContextSubject?.getValue()

    override val isAvailable: Boolean
        get() = ExperimentsStore.isIxbeLiaEnabled(experiments) || AppFlags.IS_DEV && prefs.isEatsEnabled

    override val config: EatsTrackedOrder?
        get() = trackingDelegate.trackedOrder

    override val stateFlow: Observable<EatsTrackedOrder.Holder>
        get() = activeObservable

    override val screenName: String
        // No pending order gives an empty name.
        get() = trackingDelegate.consumePendingUserId().orEmpty()

    override fun onContextAvailable(parentUi: RootUi) {
        contextAvailable = true
    }
}
