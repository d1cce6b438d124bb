/*
 * Builds the in-app messaging and dialog stack in a single pass, while the object is constructed.
 * A DialogQueue and an RtbJsModule are registered with MainUiObserverHub. MetricsTracker combines
 * the analytics and ad pieces, and InAppToZennolixDialogMapper then feeds InAppDialogManager,
 * InAppDialogLoader and InAppDialogProvider. Property initializers run top to bottom, and each one
 * uses values declared above it, so reordering declarations changes what is ready when each object
 * is built.
 */
package app.di

import app.analytics.AnalyticsTracker
import app.build.AppEnvironment
import app.http.CachedFetcher
import app.inapp.AssetInAppRepository
import app.inapp.InAppRepository
import app.inapp.NetworkInAppRepository
import app.inapp2.MetricsTracker
import app.interstitial.InterstitialAdFactory
import app.recycler.PresenterExecutors
import app.util.InAppPushHandler
import app.webview.WebBridge
import ads.rtb.RtbJsModule
import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.MiscDatabase
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.api.AdsApi
import com.zennolix.android.model.webapp.WebAppSessionSource
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.dialogs.DialogQueue
import com.zennolix.android.ui.dialogs.InAppDialogLoader
import com.zennolix.android.ui.dialogs.InAppDialogManager
import com.zennolix.android.ui.dialogs.InAppDialogProvider
import com.zennolix.android.ui.dialogs.InAppToZennolixDialogMapper
import com.squareup.moshi.Moshi

class CoreModule(
    moduleLifecycle: ModuleLifecycle,
    isDev: Boolean,
    env: AppEnvironment,
    time: DateUtils2,
    prefs: Prefs,
    moshi: Moshi,
    adsApi: AdsApi,
    metrics: AnalyticsTracker,
    miscDb: MiscDatabase,
    httpClient: CachedFetcher,
    activityProvider: MainActivityProvider,
    webAppSessionFactory: WebBridge.BridgeFactory,
    webAppEngineInfoProvider: WebAppSessionSource,
    experiments: ExperimentsStore,
    schedulerProvider: PresenterExecutors
) {

    /**
     * The queue is registered with the hub the moment it is created, and nothing in this class
     * ever removes that registration.
     */
    val dialogsHost = DialogQueue().also {
        MainUiObserverHub.addObserver(it)
    }

    /**
     * The module is private and is also registered with the hub; the rest of this class reaches it
     * only through metricsInAppMessages.
     */
    private val rtbJsModule = RtbJsModule(moduleLifecycle, httpClient, webAppSessionFactory).apply {
        MainUiObserverHub.addObserver(this)
    }

    private val interstitialAdFactory = InterstitialAdFactory(
        moduleLifecycle = moduleLifecycle,
        metrics = metrics
    )

    /**
     * The tracker merges analytics with the RTB module and the interstitial factory, and within
     * this class it is passed only to the dialog mapper.
     */
    private val metricsInAppMessages = MetricsTracker(metrics, rtbJsModule, interstitialAdFactory)
    val dialogsIceCreamMachine = InAppToZennolixDialogMapper(metrics, metricsInAppMessages, activityProvider)

    /**
     * This handler takes the in-app DAO, Moshi and the activity provider directly, and stands
     * apart from the mapper-based dialog chain.
     */
    val promocodeManager = InAppPushHandler(miscDb.inAppDao(), moshi, activityProvider)

    val inappMessages = InAppDialogManager(dialogsIceCreamMachine, miscDb.inAppDao(), metrics, time, prefs, moshi)

    // In dev builds the in-app messages can be read from assets instead of the network
    val inAppRepository: InAppRepository = if (isDev && prefs.useInAppFromAssets) {
        AssetInAppRepository(env, moshi)
    } else {
        // This branch is taken whenever either condition fails. For example, isDev = true with
        // useInAppFromAssets = false still selects the network repository.
        NetworkInAppRepository(moshi, metrics, time, prefs, adsApi, webAppEngineInfoProvider)
    }

    /**
     * The loader and the provider below share one inAppRepository and one InAppToZennolixDialogMapper. Both
     * must stay after the repository choice.
     */
    val inAppStore = InAppDialogLoader(
        activityProvider = activityProvider,
        inAppRepository = inAppRepository,
        inAppToZennolixDialogMapper = dialogsIceCreamMachine,
        experiments = experiments,
        scheduler = schedulerProvider.backgroundScheduler
    )

    /**
     * The provider receives inAppStore as its splashScreenInAppInteractor, so it must be declared
     * after inAppStore.
     */
    val inAppMessageManager = InAppDialogProvider(
        inAppRepo = inAppRepository,
        inAppDialogMapper = dialogsIceCreamMachine,
        splashScreenInAppInteractor = inAppStore
    )
}
