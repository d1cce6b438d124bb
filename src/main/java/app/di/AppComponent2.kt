package app.di

import android.content.Context
import app.analytics.ErrorReporter
import app.analytics.ErrorReporting
import app.build.AppEnvironment
import app.build.PrefsAppEnvironment
import app.analytics.EventStream
import app.data.AppPreferences
import app.network2.DefaultNetworkStateProvider
import app.update2.VersionUpdateManager
import com.zennolix.android.model.ClidsLoader
import com.zennolix.android.model.net.ConnectivityErrorInterceptor
import data.files.LocalDataStore
import experiments.dev.ExperimentOverrides
import navigation.Router
import app.build.AppFlags
import app.imagecache.MemoryTrimNotifier
import app.metrics.CompositeChronograph
import app.metrics.StartupListener
import app.metrics.StartupMilestones
import app.recycler.DefaultPresenterExecutors
import app.recycler.PresenterExecutors
import app.util.ProtoFileUtils
import com.squareup.moshi.Moshi
import com.zennolix.android.data.Prefs
import app.datasync.SyncEnvironment
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.DebugIntentHandler
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.devconfig.DevConfig
import com.zennolix.android.model.macros.DelegatingPlaceholderResolver
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.ui.common.DialogStateHelper
import com.zennolix.android.ui.common.dev.DevMenu
import com.zennolix.android.ui.dialogs.DialogQueue
import app.welrora.WelroraHttpDelegate
import okhttp3.OkHttpClient
import webstorage.JsonSerializer

/**
 * The app's dependency graph. Each provider builds its value once, on first use; AppModuleDelegate
 * exposes them as AppComponent3. Parts that need the finished facade register with moduleHolder.
 */
class AppComponent2(
    private val config: DevConfig?,
    private val moduleHolder: ModuleHolder,
    private val appContext: Context
) {
    private val isDev: Boolean = AppFlags.IS_DEV || config?.isDebugMode() == true

    private val moshi by lazy { ProtoFileUtils.moshi }
    private val time by lazy { DateUtils2() }
    private val errorReporter: ErrorReporting = ErrorReporter
    private val executors by lazy { DefaultPresenterExecutors() }
    private val placeholderResolver by lazy { DelegatingPlaceholderResolver() }
    private val activityProvider by lazy { MainActivityProvider(errorReporter) }
    private val memoryTrimNotifier by lazy { MemoryTrimNotifier() }
    private val dialogQueue by lazy { DialogQueue() }
    private val dialogStateHelper by lazy { DialogStateHelper() }
    private val devMenu by lazy { DevMenu() }
    private val jsonSerializer by lazy { JsonSerializer(moshi) }
    private val webAppEventBus by lazy { WebAppEventBus(moshi) }
    private val debugIntentHandler by lazy { DebugIntentHandler(moshi) }
    private val okHttpClient by lazy { OkHttpClient() }
    private val welroraHttpDelegate by lazy { WelroraHttpDelegate(okHttpClient) }
    private val startupMilestones by lazy { StartupMilestones(CompositeChronograph(emptyArray())) }

    val prefs: Prefs by lazy { Prefs(appContext, SyncEnvironment.PROD, isDev) }
    private val appPreferences by lazy { AppPreferences(appContext) }
    private val localDataStore by lazy { LocalDataStore(appContext.filesDir, appContext.cacheDir) }
    private val networkStateProvider by lazy {
        DefaultNetworkStateProvider(appContext, ErrorReporter, moduleHolder, ConnectivityErrorInterceptor())
    }
    private val environment: AppEnvironment by lazy { PrefsAppEnvironment(appContext, networkStateProvider, prefs) }
    private val navigationFeature by lazy {
        NavigationFeature(isDev, prefs, EventStream(), moshi, ExperimentOverrides(appPreferences, localDataStore))
    }
    private val versionUpdateManager by lazy { VersionUpdateManager(prefs, environment, pricesProvider(), time) }
    private val clidsLoader by lazy { ClidsLoader(executors.presenterScheduler, placeholderResolver) }

    fun moshi(): Moshi = moshi

    fun timeProvider(): DateUtils2 = time

    fun schedulerProvider(): PresenterExecutors = executors

    fun macrosEngine(): PlaceholderResolver = placeholderResolver

    fun activityProvider(): MainActivityProvider = activityProvider

    fun sessionMetrics(): ErrorReporting = errorReporter

    fun clockSource(): MemoryTrimNotifier = memoryTrimNotifier

    fun dialogsHost(): DialogQueue = dialogQueue

    fun uiNavigator(): DialogStateHelper = dialogStateHelper

    fun devMenu(): DevMenu = devMenu

    fun networkState(): JsonSerializer = jsonSerializer

    fun webAppLoader(): WebAppEventBus = webAppEventBus

    fun debugIntentHandler(): DebugIntentHandler = debugIntentHandler

    fun cacheManager(): WelroraHttpDelegate = welroraHttpDelegate

    fun deepLinkHandler(): StartupListener = startupMilestones

    fun environment(): AppEnvironment = environment

    fun userStore(): NavigationFeature = navigationFeature

    fun pricesProvider(): Router = navigationFeature.navigator

    fun reviewManager(): VersionUpdateManager = versionUpdateManager

    fun authStore(): ClidsLoader = clidsLoader

    fun coreModule(): CoreModule = MainViewModelFactory(moduleHolder, this).invoke()

    companion object {
        fun isDevBuild(component: AppComponent2): Boolean = component.isDev
    }
}
