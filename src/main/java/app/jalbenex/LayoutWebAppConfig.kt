package app.jalbenex

import io.reactivex.Single
import io.reactivex.SingleObserver
import app.http.cache.CachePolicy
import app.http.cache.ResponseOrigin
import com.zennolix.android.dto.CalibratorResponse.WebApp
import com.zennolix.android.dto.PrefetchList
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.calibrator.WebAppConfig.WebAppLoader
import com.zennolix.android.model.calibrator.WebAppRouteConfig
import com.zennolix.platform.WebAppConsoleMessageLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import app.http.CacheAlias
import app.http.CachedFetcher
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.ObjectFieldSpec
import app.webview.BridgeResponse
import app.webview.ResponseInfo
import app.webview.normalizeBaseUrl
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import com.zennolix.android.model.calibrator.toHttpDateString

class LayoutWebAppConfig private constructor(
        name: String,
        baseUrl: String,
        pageUrl: String,
        manifest: String,
        layoutUrl: String,
        settings: WebAppRouteConfig,
        prefetch: PrefetchList,
        private val layout: WebAppLoader,
        layoutAssets: List<WebApp.Asset>,
        consoleMessageLevelForErrorReporter: WebAppConsoleMessageLevel,
        httpClient: CachedFetcher
) : WebAppConfig(
        name, baseUrl, pageUrl, manifest, settings, prefetch, layoutUrl, layoutAssets, consoleMessageLevelForErrorReporter, httpClient
) {
    override val loader: WebAppLoader
        get() = layout

    /**
     * For file layouts the stream is obtained by blocking the calling thread. A failure such as a
     * missing file is raised here as an exception.
     */
    override fun openStream(): InputStream = if (layout is FileLayout)
        layout.loadStream(CachePolicy.DEFAULT).blockingGet().stream
    else
        super.openStream()

    companion object Factory {
        // Copies every field from the given config, replacing only the layout URL and loader.
        private fun buildFromUrl(
                layoutUrl: String, originalConfig: WebAppConfig,
                httpClient: CachedFetcher
        ): LayoutWebAppConfig {
            val layout: WebAppLoader =
                    WebAppConfig.HttpWebAppLoader(
                            layoutUrl,
                            CacheAlias.LayoutCacheAlias(originalConfig.name),
                            httpClient
                    )

            return LayoutWebAppConfig(
                    originalConfig.name,
                    originalConfig.baseUrl,
                    originalConfig.pageUrl,
                    originalConfig.encoding,
                    layoutUrl,
                    originalConfig.settings,
                    originalConfig.prefetch,
                    layout,
                    originalConfig.layoutAssets,
                    originalConfig.consoleMessageLevelForErrorReporter,
                    httpClient
            )
        }

        fun create(config: WebAppConfig, layoutUrl: String, httpClient: CachedFetcher):
                LayoutWebAppConfig {
            when {
                layoutUrl.startsWith("file://") -> {
                    val file = File(layoutUrl.substring(7))
                    // The file is checked only here. If it disappears later, the error comes from
                    // the FileLayout loads instead.
                    if (!file.exists()) {
                        throw IllegalArgumentException("file not found: ${file.path}")
                    }
                    val fileLayout = FileLayout(file)

                    return LayoutWebAppConfig(
                            config.name,
                            config.baseUrl,
                            config.pageUrl,
                            config.encoding,
                            layoutUrl,
                            config.settings,
                            config.prefetch,
                            fileLayout,
                            config.layoutAssets,
                            config.consoleMessageLevelForErrorReporter,
                            httpClient
                    )
                }

                else -> return buildFromUrl(layoutUrl, config, httpClient)
            }
        }

        fun parseConfig(
                name: String, json: String, httpClient: CachedFetcher,
                jsonAdapter: JsonAdapter<WebApp>
        ): LayoutWebAppConfig {
            // Treats a null result from the adapter, such as the JSON literal null, as a data
            // error.
            val dto = jsonAdapter.fromJson(json) ?: throw JsonDataException()

            // A blank value such as "  " is rejected just like an empty one.
            if (dto.file.isBlank()) {
                throw JsonDataException("missing required fields: \"file\"")
            }

            // The raw baseUrl becomes the config's baseUrl, and its normalized form becomes
            // pageUrl. A null from normalizeBaseUrl marks the value as invalid.
            val baseUrl = dto.settings.baseUrl.takeIf { it.isNotBlank() }
                    ?: throw JsonDataException("missing required fields: \"settings.baseUrl\"")
            val normalizedBaseUrl = normalizeBaseUrl(baseUrl)
                    ?: throw JsonDataException("invalid field value: \"settings.baseUrl\"")

            // Captures "meta" and "settings.baseRoute" from the raw manifest
            val archiveDescriptor = FieldCapture("meta")
            // Its captured value is passed into WebAppRouteConfig below.
            val baseRouteDescriptor = FieldCapture("baseRoute")
            JsProperty.parse(json, listOf<JsProperty>(
                    archiveDescriptor,
                    ObjectFieldSpec("settings", baseRouteDescriptor)
            ))

            val loader: WebAppLoader = when {
                // Unlike create, this path does not check that the file exists.
                dto.file.startsWith("file://") -> FileLayout(
                        File(dto.file.substring(7))
                )

                else -> WebAppConfig.HttpWebAppLoader(
                        dto.file,
                        CacheAlias.LayoutCacheAlias(name),
                        httpClient
                )
            }

            val settings = WebAppRouteConfig(
                    dto.settings, baseRouteDescriptor.value, dto.debugLabel
            )

            return LayoutWebAppConfig(
                    name = name,
                    baseUrl = baseUrl,
                    pageUrl = normalizedBaseUrl,
                    manifest = json,
                    layoutUrl = dto.file,
                    layout = loader,
                    layoutAssets = dto.assets,
                    settings = settings,
                    prefetch = dto.prefetch,
                    consoleMessageLevelForErrorReporter = WebAppConsoleMessageLevel.Off,
                    httpClient = httpClient
            )
        }
    }

    /**
     * Serves the layout from a local file.
     */
    private class FileLayout(private val file: File) : WebAppLoader {
        /**
         * Last-Modified is the file's modification time in HTTP date form. Content-Type is fixed
         * to UTF-8 HTML.
         */
        private fun buildResponse(): ResponseInfo {
            val lastModified = Date(file.lastModified()).toHttpDateString()
            return FileResponse(
                    lastModified = lastModified,
                    headers = mapOf(
                            "Content-Type" to "text/html; charset=UTF-8",
                            "Last-Modified" to lastModified
                    )
            )
        }

        override fun loadStream(cachePolicy: CachePolicy): Single<BridgeResponse> {
            // Deferred to subscription time, so each subscriber opens a fresh FileInputStream. An
            // open failure reaches the observer as onError instead of being thrown.
            return object : Single<BridgeResponse>() {
                override fun subscribeActual(observer: SingleObserver<in BridgeResponse>) {
                    try {
                        Single.just(BridgeResponse(buildResponse(), FileInputStream(file)))
                                .subscribe(observer)
                    } catch (e: Throwable) {
                        Single.error<BridgeResponse>(e).subscribe(observer)
                    }
                }
            }
        }

        override fun loadMeta(cachePolicy: CachePolicy): Single<ResponseInfo> {
            return object : Single<ResponseInfo>() {
                override fun subscribeActual(observer: SingleObserver<in ResponseInfo>) {
                    // Existence is checked explicitly, and a missing file yields an IOException
                    // naming the path.
                    if (file.exists()) {
                        val response = buildResponse()
                        Single.just(response).subscribe(observer)
                    } else {
                        Single.error<ResponseInfo>(IOException("file ${file.path} not found"))
                                .subscribe(observer)
                    }
                }
            }
        }

        private class FileResponse(
                private val lastModified: String,
                override val headers: Map<String, String>
        ) : ResponseInfo {
            /**
             * Every file response reports a Cache origin.
             */
            override val cachePolicy: ResponseOrigin
                get() = ResponseOrigin.Cache
        }
    }
}
