/*
 * Wraps each bridge from the given factory so that GET requests for a WebAppConfig's layout asset
 * URLs are answered first from WebAppResourceManager's cache. Any interceptor set later through
 * the returned bridge becomes the fallback, not a replacement. Configs without layout assets get
 * the plain bridge.
 */
package com.zennolix.android.model.calibrator

import android.util.Log
import com.zennolix.android.dto.CalibratorResponse
import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.BridgeResponse as WebAppResource
import app.webview.WebBridge
import app.util.CrashLogger as DebugLog

class InterceptingSessionFactory(
    private val sessionFactory: WebBridge.BridgeFactory,
    private val resourceManager: WebAppResourceManager
) : WebBridge.BridgeFactory {

    override fun create(
        config: AssetSource,
        bridgeFactory: JsBridge.BridgeFactory
    ): WebBridge {
        val webBridge = sessionFactory.create(config, bridgeFactory)
        val layoutAssets = (config as? WebAppConfig)?.layoutAssets
        if (layoutAssets.isNullOrEmpty()) {
            return webBridge
        }

        val layoutInterceptor = LayoutAssetInterceptor(resourceManager, layoutAssets)
        // Installed on the inner bridge once; the wrapper below only swaps the fallback stored in
        // layoutInterceptor.
        webBridge.setRequestInterceptor(layoutInterceptor::onInterceptRequest)

        return object : WebBridge by webBridge {
            override fun setRequestInterceptor(interceptor: (method: String, url: String) -> WebAppResource?) {
                layoutInterceptor.interceptor = interceptor
            }
        }
    }

    class LayoutAssetInterceptor(
        private val resourceManager: WebAppResourceManager,
        layoutAssets: List<CalibratorResponse.WebApp.Asset>
    ) {

        /**
         * Built on the first intercepted request, giving constant-time URL lookup.
         */
        private val layoutAssetUrls by lazy {
            HashSet<String>(layoutAssets.size).apply {
                layoutAssets.forEach {
                    add(it.url)
                }
            }
        }

        /**
         * Volatile because it may be set and read on different threads.
         */
        @Volatile
        var interceptor: ((method: String, url: String) -> WebAppResource?)? = null

        fun onInterceptRequest(requestMethod: String, requestUrl: String): WebAppResource? {
            // Only exact URL matches on GET requests count as layout assets.
            val isLayoutAsset = requestMethod == "GET" && layoutAssetUrls.contains(requestUrl)
            val response = if (isLayoutAsset) {
                resourceManager.getCachedAsset(requestUrl).also {
                    val log = DebugLog
                    if (log.isLoggingEnabled()) {
                        val message = "[assets] $requestUrl response=${it?.info?.cachePolicy}"
                        Log.d("Lessy", log.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                }
            } else null

            // Falls back to the delegate when the request is not a layout asset or the cache
            // returns null; it yields null if none is set.
            return response ?: interceptor?.invoke(requestMethod, requestUrl)
        }
    }
}
