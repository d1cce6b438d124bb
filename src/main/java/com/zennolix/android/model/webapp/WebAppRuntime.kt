/*
 * Wires the web-app runtime. It builds shared services once: a settings-driven timing collector, a
 * prefs adapter, a bounded executor, a server error reporter, a proxy loader and a JS bridge
 * factory. It then hands their combined connector to each WebAppController made by createFacade.
 * The nested factories keep a reference to the runtime and read its fields only when invoked, so
 * they depend on construction having finished. Settings from Configs are read again on each bridge
 * or collector creation, so flag changes only affect sessions created afterwards.
 */
package com.zennolix.android.model.webapp

import io.reactivex.Maybe
import io.reactivex.Observable
import app.analytics.ErrorReporting
import app.build.AppEnvironment
import app.jsbridge.ServerBridgeFactory
import app.metrics.PerfListener
import app.metrics3.BatchingTimingCollector
import app.metrics3.CallBridgeReporter
import app.metrics3.JsTimingLogger
import app.metrics3.RequestTimer
import app.metrics3.WebBridgeTimingCollector
import app.util.BoundedExecutorFactory
import app.util.CrashLogger
import app.util.createThreadFactory
import app.webview.JsBridge
import app.webview.JsHandler
import app.webview.JsMessageSink
import app.webview.WebBridge
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.UserDataSource
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig
import com.squareup.moshi.Moshi
import okhttp3.Call
import webstorage.JsonSerializer

class WebAppRuntime(prefs: Prefs,
                    configs: Configs,
                    private val errorReporter: ErrorReporting,
                    proxyCallFactory: Call.Factory,
                    bridgePerfDevRepo: BatchingTimingCollector?,
                    private val moshi: Moshi,
                    private val jsonConverter: JsonSerializer,
                    private val onlineStatusChanges: Observable<Boolean>,
                    private val postAuthorizationChanges: Observable<Boolean>,
                    private val sessionFactory: WebBridge.BridgeFactory,
                    private val configProviderFactory: WebAppBridgeFactory,
                    private val environmentInfoProvider: UserDataSource,
                    private val handlerProvider: FacadeFactory.PluginFactory,
                    private val rumReporterFacade: PerfListener): FacadeFactory {

    /**
     * Builds a fresh request timer for each proxy call, pairing the optional perf repo with a
     * collector that may be null. Calls are reported through the runtime's RUM listener.
     */
    class ProxyBridgeProvider(private val bridgePerfDevRepo: BatchingTimingCollector?, private val runtime: WebAppRuntime) : () -> RequestTimer {
        override fun invoke(): RequestTimer {
            return RequestTimer.create(bridgePerfDevRepo, runtime.optionalBridge.invoke(), CallBridgeReporter(runtime.rumReporterFacade))!!
        }
    }

    /**
     * Creates the JS-side bridge for a session and chooses between proxy endpoints and none, based
     * on current settings.
     */
    class BridgeSessionFactory(private val configs: Configs,
                               private val runtime: WebAppRuntime,
                               private val bridgePerfDevRepo: BatchingTimingCollector?): JsBridge.BridgeFactory {
        override fun create(session: WebBridge, getHandler: (String) -> JsHandler?): JsBridge {
            // The session must carry both a message sink state and a WebAppConfig. Otherwise
            // creation fails with IllegalStateException.
            val messageSink: JsMessageSink = session.state ?: throw IllegalStateException("unexpected session type")
            val config = session.config
            val webAppConfig = config as? WebAppConfig ?: throw IllegalStateException("unexpected session type")
            val settings = configs.getSettings()
            // Proxy endpoints are used when enabled globally or for this web app
            val proxyConnectionPoint = when (settings?.let { it.proxyBridgeEnabled || session.config.name in it.proxyBridgeWebAppEnabled } ?: false) {
                true -> runtime.proxyLoader.openEndpoints(session).toMaybe()
                false -> Maybe.empty()
            }
            val bridgeLogger = WebAppBridgeLogger(webAppConfig, "js", runtime.errorReporter)
            // A JsTimingLogger is attached only when crash logging is on and a perf repo exists.
            // In every other case the extra argument is null.
            val timer = RequestTimer.create(bridgePerfDevRepo, runtime.optionalBridge.invoke(), CallBridgeReporter(runtime.rumReporterFacade),
                    if (CrashLogger.isLoggingEnabled() && bridgePerfDevRepo != null) JsTimingLogger(webAppConfig) else null)
            return WebAppBridge(runtime.moshi, webAppConfig, getHandler, proxyConnectionPoint, bridgeLogger, messageSink, timer,
                    settings?.jsBridgeResolveOptEnabled == true)
        }
    }

    /**
     * Returns a new timing collector on each call when jsBridgePerfMeasureEnabled is true. It
     * returns null when the flag is off or settings are absent.
     */
    class OptionalBridgeProvider(private val configs: Configs) : () -> WebBridgeTimingCollector? {
        override fun invoke(): WebBridgeTimingCollector? {
            return if (configs.getSettings()?.jsBridgePerfMeasureEnabled == true) WebBridgeTimingCollector() else null
        }
    }

    private val optionalBridge = OptionalBridgeProvider(configs)
    private val prefsStore = PrefsAdapter(prefs)
    private val executor = BoundedExecutorFactory.createExecutor(
            AppEnvironment.checks.poolSize(), 30, createThreadFactory("pool-proxy", 4))
    private val serverErrorReporter = WebAppServerErrorReporter(errorReporter)
    /**
     * Server-side ("ws") loggers are created per web app. Proxy timers come from
     * ProxyBridgeProvider, which reads optionalBridge at call time.
     */
    private val proxyLoader = ServerBridgeFactory(
            executor, proxyCallFactory, serverErrorReporter,
            prefsStore, { WebAppBridgeLogger(it, "ws", errorReporter) }, ProxyBridgeProvider(bridgePerfDevRepo, this))
    private val bridgeFactory = BridgeSessionFactory(configs, this, bridgePerfDevRepo)
    /**
     * Combines the proxy loader and the JS bridge factory into the single connector that every
     * facade receives.
     */
    private val connector = SwitchingBridgeFactory(configs, proxyLoader, bridgeFactory)

    /**
     * Each call builds a new controller for the named config that shares this runtime's connector,
     * streams and providers.
     */
    override fun createFacade(configName: String, routerHandler: WebAppController2, navigationInfoProvider: ResultSource): WebAppController {
        return WebAppController(configName, onlineStatusChanges, postAuthorizationChanges,
                connector, errorReporter, routerHandler, jsonConverter, sessionFactory, configProviderFactory, environmentInfoProvider,
                navigationInfoProvider, handlerProvider)
    }
}
