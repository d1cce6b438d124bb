/*
 * Loads a remote calibrator config and then each web app's config listed in it, and builds a
 * registry through which callers wait for each web app. loadConfigs blocks on the calibrator
 * fetch, buffers the body and parses it twice: once into a CalibratorResponse and once into
 * ParsedCalibrator. It then starts one fetch per web app on the scheduler, with at most
 * maxConcurrency at a time. Each result goes into that app's SingleSubject only after
 * resourceLoader has prefetched it. Every fetch goes through getResponseBody2, which may try the
 * HTTP cache before the network, and loadWebApp later re-fetches one app and yields only fresh
 * network results.
 */
package com.zennolix.android.model.calibrator

import android.util.Log
import androidx.annotation.WorkerThread
import app.prilanix.WebAppDevParam as DevParam
import app.endpoints2.EndpointCache
import app.endpoints2.EndpointFailoverInterceptor
import app.features.FeatureConfigParser
import app.http.CacheAlias
import app.http.CachedFetcher
import app.http.cache.CacheTrait
import app.http.cache.CachePolicy
import app.http.cache.CacheStrategy2
import app.http.cache.ResponseOrigin
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.ObjectFieldSpec
import app.config.ConfigReporter
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.hasContent
import app.webview.JsonText
import app.webview.normalizeBaseUrl
import com.zennolix.android.dto.AbtConfig
import com.zennolix.android.dto.Analytics
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.MainScreenConfig
import com.zennolix.android.model.NavigationConfigMapper
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.calibrator.Configs.ConfigTask
import com.zennolix.android.model.webapp.WebAppSessionSource
import com.zennolix.platform.HttpResponseError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.atomic.AtomicReferenceArray
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okio.Buffer
import okio.BufferedSource

/**
 * preferCache makes every fetch try the local cache before the network. staleIfError picks
 * CachePolicy.STALE_IF_ERROR for the calibrator fetch and the initial web app fetches, and also
 * turns off the alias storing after a network calibrator load.
 */
class CalibratorConfigsLoader(
    private val moshi: Moshi,
    private val scheduler: Scheduler,
    private val preferCache: Boolean,
    private val staleIfError: Boolean,
    private val httpClient: CachedFetcher,
    private val configMetrics: ConfigReporter?,
    private val resourceLoader: WebAppCacheManager,
    private val engineInfoProvider: WebAppSessionSource,
    private val devParamRepository: DevParam.WebAppDevParamStore?,
    private val vitalEndpointsDelegate: EndpointCache?,
    private val navigationConfigFactory: NavigationConfigMapper,
) {
    /**
     * Parses the buffered calibrator body into its sections. The fields are initialised in
     * declaration order, so every parser that needs the raw bytes reads through peek() before
     * rawBody consumes the buffer with readUtf8. Moving rawBody above them would leave them an
     * empty source.
     */
    class ParsedCalibrator(
        moshi: Moshi,
        response: CalibratorResponse,
        responseBody: BufferedSource,
        navigationConfigFactory: NavigationConfigMapper,
    ) {
        val barcodeSettings = ScannerConfiguration.parse(response.config.scanner, responseBody.peek())
        val features = FeatureConfigParser.factory.create(moshi).parseFeatures(responseBody.peek())
        val analytics = Analytics(response.config.analytics)
        val abtConfig = AbtConfig(response.config.abt)
        val navigationConfig: MainScreenConfig = navigationConfigFactory.createNavigation(response.config.navigation, features)
        /**
         * Maps each web app's governance type to a task, in the same order as webApps: "preload"
         * gives Preload, "pool" gives Pool sized by the number of governance params (three params
         * give Pool(name, 3)), and any other type gives EmptyTask.
         */
        val webAppLoadModes: List<ConfigTask> = response.config.webApps.map { info ->
            when (info.governance.type) {
                "preload" -> ConfigTask.Preload(info.name)
                "pool" -> info.governance.params.size.takeIf { it >= 0 }
                    ?.let { size -> ConfigTask.Pool(info.name, size) }
                else -> null
            } ?: ConfigTask.EmptyTask
        }
        val rawBody: JsonText = JsonText(responseBody.readUtf8())
    }

    /**
     * The adapters are built once per loader and reused for every calibrator and web app body.
     */
    private val responseAdapter = moshi.adapter(CalibratorResponse::class.java)
    private val webAppAdapter = moshi.adapter(CalibratorResponse.WebApp::class.java)

    /**
     * Blocks the calling thread until the calibrator config is fetched, then starts the web app
     * loads in the background and returns right away. A fetch failure is logged, reported and
     * rethrown by blockingGet. A parse failure surfaces as InvalidConfigException.
     */
    @WorkerThread
    fun loadConfigs(
        configBaseUrl: String,
        maxConcurrency: Int,
        webAppConfigFetchListener: WebAppLoadListener?
    ): CalibratorWebAppRegistry {
        val url = configBaseUrl.toHttpUrl()
            .newBuilder()
            .addPathSegment("config")
            .build()
            .toString()
        val cachePolicy = if (staleIfError) {
            CachePolicy.STALE_IF_ERROR
        } else {
            CachePolicy.DEFAULT
        }
        // The tag is only present when an EndpointCache is provided, and fetchResponse attaches it
        // to the request only in that case.
        val blankEndpoint =
            vitalEndpointsDelegate?.createRequestTag("config", configBaseUrl)
        // The body is buffered fully in memory before parsing, because the parsers need to peek at
        // it several times.
        val (origin, responseBody) = getResponseBody2(
            url,
            cachePolicy,
            CacheAlias.CalibratorCacheAlias,
            blankEndpoint
        ).map { (first, second) -> readBodyToBuffer(first, second) }
            .doOnError {
                if (CrashLogger.isReportingEnabled()) {
                    Log.e(
                        "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                Thread.currentThread().name + " " +
                                "unable to get calibrator configs: " +
                                it.describeThrowable()
                    )
                }
                configMetrics?.reportLoadError(it)
            }
            .blockingGet()

        // The finally block runs whether parsing succeeds or throws. It suppresses further reports
        // and frees the buffered calibrator bytes, which ParsedCalibrator has already copied into
        // rawBody.
        try {
            return parseCalibratorResponse(responseBody, origin, maxConcurrency, webAppConfigFetchListener)
        } finally {
            configMetrics?.suppressReports()
            responseBody.clear()
        }
    }

    /**
     * An existing Buffer is passed through unchanged. Any other source is read to its end into a
     * new Buffer and then closed by use.
     */
    private fun readBodyToBuffer(
        origin: ResponseOrigin,
        body: BufferedSource
    ): Pair<ResponseOrigin, Buffer> {
        val buffer = if (body is Buffer) {
            body
        } else {
            body.use { bufferSource(it) }
        }
        return origin to buffer
    }

    /**
     * Deserialises the calibrator twice from the same buffer: the first pass reads through peek,
     * so the buffer stays whole for ParsedCalibrator. Any Throwable from either pass is logged,
     * reported and wrapped in InvalidConfigException.
     */
    @WorkerThread
    private fun parseCalibratorResponse(
        responseBody: Buffer,
        origin: ResponseOrigin,
        maxConcurrency: Int,
        webAppConfigFetchListener: WebAppLoadListener?,
    ): CalibratorWebAppRegistry {
        val calibratorResponse = try {
            responseAdapter.fromJson(responseBody.peek()) ?: throw JsonDataException("calibratorResponse is null")
        } catch (e: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                Log.e(
                    "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                            Thread.currentThread().name + " " +
                            "unable to read calibrator response: " +
                            e.describeThrowable()
                )
            }
            configMetrics?.reportUnexpectedError(e)
            throw InvalidConfigException(e)
        }
        val configs = try {
            ParsedCalibrator(moshi, calibratorResponse, responseBody, navigationConfigFactory)
        } catch (e: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                Log.e(
                    "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                            Thread.currentThread().name + " " +
                            "unable to process calibrator response: " +
                            e.describeThrowable()
                )
            }
            configMetrics?.reportUnexpectedError(e)
            throw InvalidConfigException(e)
        }
        configMetrics?.reportNavigationConfig(origin, configs.navigationConfig)
        // After a fresh network calibrator load, each listed web app's cache alias is stored
        // asynchronously. The subscription is fire-and-forget, and its result is not waited for.
        if (origin == ResponseOrigin.Network && !staleIfError) {
            Observable.fromIterable(calibratorResponse.config.webApps)
                .flatMapCompletable { httpClient.storeAliasAsync(CacheAlias.WebappCacheAlias(it.name)) }
                .subscribe()
        }
        return loadWebAppConfigs(
            maxConcurrency,
            calibratorResponse,
            configs,
            webAppConfigFetchListener
        )
    }

    /**
     * Fails with JsonDataException when "file" or "settings.baseUrl" is blank, or when the base
     * URL cannot be normalised. A failure while parsing the JS properties is only logged, so the
     * config is still built with whatever value baseRoute holds.
     */
    @WorkerThread
    private fun buildWebAppConfig(
        configs: ParsedCalibrator,
        name: String,
        body: String,
        webAppResponse: CalibratorResponse.WebApp
    ): WebAppConfig {
        if (webAppResponse.file.isBlank()) {
            throw JsonDataException("missing required fields: \"file\"")
        }
        val baseUrl = webAppResponse.settings.baseUrl.takeIf { it.isNotBlank() }
            ?: throw JsonDataException("missing required fields: \"settings.baseUrl\"")
        val baseUrlFilter = normalizeBaseUrl(baseUrl)
            ?: throw JsonDataException("invalid field value: \"settings.baseUrl\"")
        val meta = FieldCapture("meta")
        val baseRoute = FieldCapture("baseRoute")
        try {
            JsProperty.parse(body, listOf(meta, ObjectFieldSpec("settings", baseRoute)))
        } catch (e: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                val exceptionInfo = e.describeThrowable()
                Log.e(
                    "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                            Thread.currentThread().name + " " +
                            exceptionInfo
                )
            }
        }
        return WebAppConfig(
            name,
            baseUrl,
            baseUrlFilter,
            body,
            settings = WebAppRouteConfig(
                webAppResponse.settings,
                baseRoute.value,
                webAppResponse.debugLabel
            ),
            prefetch = webAppResponse.prefetch,
            layoutUrl = webAppResponse.file,
            layoutAssets = webAppResponse.assets,
            consoleMessageLevelForErrorReporter = configs.features.webAppConsoleLogLevel,
            httpClient = httpClient,
        )
    }

    /**
     * Starts the background loads and returns the registry at once, while the subjects in it are
     * still pending. Every subject receives exactly one terminal signal from this code, because
     * every path claims its slot with getAndSet(index, null) before signalling it.
     */
    @WorkerThread
    private fun loadWebAppConfigs(
        maxConcurrency: Int,
        calibratorResponse: CalibratorResponse,
        parsedCalibrator: ParsedCalibrator,
        webAppConfigFetchListener: WebAppLoadListener?,
    ): CalibratorWebAppRegistry {
        val engineName = engineInfoProvider.engineName
        val engineVersion = findEngineConfigName(calibratorResponse, engineName)

        val webApps = calibratorResponse.config.webApps
        // associateBy keeps insertion order. With distinct web app names, slot i of inFlight below
        // holds the subject for webApps[i].
        val webAppSubjects = webApps.associateBy(
            { it.name },
            { SingleSubject.create<WebAppConfig>() }
        )
        val inFlight = AtomicReferenceArray<SingleSubject<WebAppConfig>?>(webApps.size).also {
            webAppSubjects.values.forEachIndexed { index, resultSubject ->
                it[index] = resultSubject
            }
        }
        // flatMapCompletable runs with delayErrors false and at most maxConcurrency inner loads at
        // once. With 10 web apps and maxConcurrency 3, at most three fetches are in flight at any
        // time.
        val disposable = Flowable.range(0, webApps.size)
            .flatMapCompletable({ index ->
                val webAppInfo = webApps[index]

                val url = buildWebAppUrl(webAppInfo, engineName, engineVersion)
                getResponseBody2(
                    url = url,
                    cachePolicy = if (staleIfError) {
                        CachePolicy.STALE_IF_ERROR
                    } else {
                        CachePolicy.DEFAULT
                    },
                    alias = CacheAlias.WebappCacheAlias(webAppInfo.name),
                    endpointTag = null,
                )
                    .map { (origin, body) ->
                        val config = body.use {
                            // The JSON is deserialised through peek, and then readUtf8 consumes
                            // the same bytes as the raw body text passed to buildWebAppConfig.
                            val response = webAppAdapter.fromJson(it.peek()) ?: throw JsonDataException("webAppResponse is null")
                            val blank = it.readUtf8()
                            buildWebAppConfig(parsedCalibrator, webAppInfo.name, blank, response)
                        }
                        configMetrics?.reportWebAppLoaded(origin, webAppInfo.name)
                        // The listener is called on the scheduler thread before resource
                        // prefetching starts.
                        webAppConfigFetchListener?.onWebAppConfigLoaded(parsedCalibrator, config, origin)
                        config
                    }
                    .doOnSuccess { config ->
                        inFlight.getAndSet(index, null)
                            ?.let { subject ->
                                resourceLoader.prefetch(config)
                                    .toSingleDefault(config)
                                    .subscribe(subject)
                            }
                    }
                    .doOnError { error ->
                        if (CrashLogger.isReportingEnabled()) {
                            Log.e(
                                "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                        Thread.currentThread().name + " " +
                                        "unable to get config for ${webAppInfo.name}: " +
                                        error.describeThrowable()
                            )
                        }
                        configMetrics?.reportWebAppError(error, webAppInfo.name)
                        // Claiming the slot here means the outer completion and error handlers can
                        // no longer signal this subject.
                        inFlight.getAndSet(index, null)
                            ?.onError(error)
                    }
                    .ignoreElement()
                    // one failed web app does not stop loading the others
                    .onErrorComplete()
                    .subscribeOn(scheduler)
            }, false, maxConcurrency)
            .doOnError { error ->
                if (CrashLogger.isReportingEnabled()) {
                    Log.e(
                        "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                Thread.currentThread().name + " " +
                                "unable to get webapp configs: " +
                                error.describeThrowable()
                    )
                }
                // The outer stream errs only if something fails outside the per-app chains, which
                // complete on error. Any subject not yet claimed then receives that error.
                for (index in 0 until inFlight.length()) {
                    inFlight.getAndSet(index, null)
                        ?.onError(error)
                }
            }
            .doOnComplete {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.d(
                        "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                Thread.currentThread().name + " " +
                                "done loading webapp configs"
                    )
                }
                // Any subject still unclaimed once all loads have finished is failed with a
                // cancellation error, so a waiter never hangs on it.
                for (index in 0 until inFlight.length()) {
                    inFlight.getAndSet(index, null)
                        ?.onError(RuntimeException("webapp configs loading canceled"))
                }
            }
            .doOnSubscribe {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.d(
                        "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                Thread.currentThread().name + " " +
                                "start loading webapp configs"
                    )
                }
            }
            .subscribeOn(scheduler)
            .subscribe()

        // The registry holds the disposable, so disposing it stops loads still running or queued.
        return CalibratorWebAppRegistry(
            calibratorResponse,
            parsedCalibrator,
            disposable,
            resourceLoader,
            webAppSubjects,
        )
    }

    /**
     * Wraps any failure to deserialise or process the calibrator body.
     */
    class InvalidConfigException(cause: Throwable) :
        RuntimeException("Invalid configuration", cause)

    /**
     * A Buffer only needs its bytes released, while any other source, such as a cache-backed one,
     * must be closed.
     */
    private fun closeSource(source: BufferedSource) {
        if (source is Buffer) {
            source.clear()
        } else {
            source.close()
        }
    }

    /**
     * Returns the engine version to send with web app requests, or null. It matches the first
     * engine entry whose name, lowercased with the root locale, equals engineName, so an
     * engineName with capitals never matches. A non-empty regexp is handed to the session source
     * as a side effect on every call. The early return exits this whole function when no session
     * is available.
     */
    @WorkerThread
    private fun findEngineConfigName(
        calibratorResponse: CalibratorResponse,
        engineName: String
    ): String? = calibratorResponse.config.engines
        .firstOrNull { it.engine.lowercase(Locale.ROOT) == engineName }
        ?.regexp
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            engineInfoProvider.setRegexp(it)
            val engine = engineInfoProvider.session ?: return null
            configMetrics?.reportWebViewEngine(engine)
            engine.version
        }

    /**
     * With preferCache, a cache hit is used and the network Single is never subscribed. Otherwise,
     * or on a cache miss, the network request runs. Building the network Single here is cheap,
     * because fetchResponse only executes when subscribed.
     */
    private fun getResponseBody2(
        url: String,
        cachePolicy: CachePolicy,
        alias: CacheAlias,
        endpointTag: EndpointFailoverInterceptor.EndpointTag? = null,
    ): Single<Pair<ResponseOrigin, BufferedSource>> {
        val network = getNetworkResponseBody(url, cachePolicy, alias, endpointTag)
        return if (preferCache) {
            getResponseBodyFromCache(url, alias)
                .switchIfEmpty(network)
        } else {
            network
        }
    }

    /**
     * Throws HttpResponseError when the response has no body or hasContent is false.
     * Stale-response reporting depends on the alias type.
     */
    private fun getNetworkResponseBody(
        url: String,
        cachePolicy: CachePolicy,
        alias: CacheAlias,
        endpointTag: EndpointFailoverInterceptor.EndpointTag?,
    ): Single<Pair<ResponseOrigin, BufferedSource>> {
        return fetchResponse(url, cachePolicy, alias, endpointTag)
            .map { response ->
                val body = response.body?.takeIf { response.hasContent }
                    ?: throw HttpResponseError(response)
                val origin = ResponseOrigin.from(response)
                when (alias) {
                    is CacheAlias.CalibratorCacheAlias -> configMetrics?.reportStaleResponse(response)
                    is CacheAlias.WebappCacheAlias -> configMetrics?.reportWebAppStale(
                        response,
                        alias.configName
                    )
                    else -> {}
                }
                // A cache-origin body is returned as an open streaming source, which the consumer
                // must close. A network body is read fully into memory, so the connection is
                // released here.
                if (origin == ResponseOrigin.Cache) {
                    origin to body.source()
                } else {
                    try {
                        val content = body.use { bufferSource(it.source()) }
                        origin to content
                    } catch (e: IOException) {
                        if (CrashLogger.isReportingEnabled()) {
                            Log.e(
                                "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                        Thread.currentThread().name + " " +
                                        "unable to read calibrator response: " +
                                        e.describeThrowable()
                            )
                        }
                        // If reading the network body fails midway, the cached body for the same
                        // URL and alias is served instead, marked with Cache origin. If there is
                        // none, the original IOException propagates.
                        val cachedBody = httpClient.openCachedBodySource(url, alias) ?: throw e
                        ResponseOrigin.Cache to cachedBody
                    }
                }
            }
    }

    /**
     * The request executes synchronously on whatever thread subscribes, which is the caller's
     * thread in loadConfigs and a scheduler thread for the web app loads.
     */
    private fun fetchResponse(
        url: String,
        cachePolicy: CachePolicy,
        alias: CacheAlias,
        endpointTag: EndpointFailoverInterceptor.EndpointTag?,
    ) = Single.fromCallable {
        val request: Request = httpClient
            .prepareRequestBuilder(cachePolicy, alias)
            .url(url)
            .apply {
                endpointTag?.let {
                    tag(EndpointFailoverInterceptor.EndpointTag::class.java, it)
                }
            }
            .build()
        httpClient.newCall(request)
            .execute()
    }

    /**
     * Completes empty when openCachedBodySource returns null, which lets switchIfEmpty fall
     * through to the network.
     */
    private fun getResponseBodyFromCache(
        url: String,
        alias: CacheAlias
    ): Maybe<Pair<ResponseOrigin, BufferedSource>> {
        return Maybe.fromCallable<Pair<ResponseOrigin, BufferedSource>> {
            // cache entries match the request when their URLs are equal without the query
            val keyResolver = object : CacheTrait {
                override fun shouldUseCache(strategy: CacheStrategy2, request: Request, cacheEntryUrl: String): Boolean {
                    val entryUrl = cacheEntryUrl.toHttpUrlOrNull()?.newBuilder()?.query(null)?.build()
                        ?: return false
                    return entryUrl == request.url.newBuilder().query(null).build()
                }

                override fun getCacheKey(strategy: CacheStrategy2, request: Request): String {
                    return alias.getCacheKey(strategy, request)
                }
            }
            httpClient.openCachedBodySource(url, keyResolver)
                ?.let { ResponseOrigin.Cache to it }
        }
    }

    /**
     * Reads the source to its end into a fresh Buffer. Closing the source is left to the caller.
     */
    private fun bufferSource(source: BufferedSource): Buffer {
        val buffer = Buffer()
        source.readAll(buffer)
        return buffer
    }

    private fun buildWebAppUrl(
        webAppInfo: CalibratorResponse.WebAppInfo,
        engineName: String,
        engineVersion: String?
    ): String {
        val builder = webAppInfo.url.toHttpUrlOrNull()?.newBuilder()
            ?: return webAppInfo.url
        if (engineVersion != null) {
            builder.addQueryParameter("engine", engineName)
            builder.addQueryParameter("engineVersion", engineVersion)
        }
        devParamRepository?.get(webAppInfo.name)
            ?.let { devParameter ->
                builder.addQueryParameter(devParameter.paramType.paramName, devParameter.value)
            }
        return builder.build().toString()
    }

    /**
     * Re-fetches one web app with CachePolicy.REVALIDATE and emits a config only when the content
     * came from the network. A name missing from the calibrator response fails with
     * UnknownWebAppException. Errors are logged and reported, then passed on to the subscriber.
     * The registered WebAppLoadListener is not called on this path.
     */
    @WorkerThread
    fun loadWebApp(
        loadContext: CalibratorWebAppRegistry,
        name: String
    ): Maybe<WebAppConfig> {
        val response = loadContext.response
        val webAppInfo = response.config.webApps.firstOrNull { it.name == name }
        if (webAppInfo == null) {
            return Maybe.error(Configs.UnknownWebAppException(name))
        }
        val engineName = engineInfoProvider.engineName
        val url = buildWebAppUrl(webAppInfo, engineName, findEngineConfigName(response, engineName))
        return getResponseBody2(
            url = url,
            cachePolicy = CachePolicy.REVALIDATE,
            alias = CacheAlias.WebappCacheAlias(webAppInfo.name),
            endpointTag = null
        ).flatMapMaybe { result ->
            // a response served from the cache yields nothing
            if (result.first == ResponseOrigin.Cache) {
                // The body is closed before the empty result is emitted. With preferCache, a cache
                // hit is found first and also ends here.
                closeSource(result.second)
                Maybe.empty<Pair<ResponseOrigin, BufferedSource>>()
            } else {
                Maybe.just(result)
            }
        }.map { (origin, body) ->
            val config = body.use {
                val webAppResponse = webAppAdapter.fromJson(it.peek())
                    ?: throw JsonDataException("webAppResponse is null")
                val blank = it.readUtf8()
                buildWebAppConfig(
                    loadContext.configs, webAppInfo.name, blank, webAppResponse
                )
            }
            configMetrics?.reportWebAppLoaded(origin, webAppInfo.name)
            config
        }
            .flatMap { config ->
                resourceLoader.prefetch(config)
                    .andThen(Maybe.just(config))
            }
            .doOnError { error ->
                if (CrashLogger.isReportingEnabled()) {
                    Log.e(
                        "Lessy", CrashLogger.extractClassTag(Throwable()) + " " +
                                Thread.currentThread().name + " " +
                                "unable to get config for ${webAppInfo.name}: " +
                                error.describeThrowable()
                    )
                }
                configMetrics?.reportWebAppError(error, webAppInfo.name)
            }
    }

    /**
     * Receives each web app config from the initial background load, together with the parsed
     * calibrator and where the body came from.
     */
    interface WebAppLoadListener {
        fun onWebAppConfigLoaded(
            configs: ParsedCalibrator,
            webAppConfig: WebAppConfig,
            origin: ResponseOrigin,
        )
    }
}
