/*
 * Gives access to a parsed calibrator's web app configs, each held in a SingleSubject keyed by
 * name. It is a Disposable by delegating to the given disposable.
 */
package com.zennolix.android.model.calibrator

import com.zennolix.android.dto.CalibratorResponse
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject

class CalibratorWebAppRegistry(
    val response: CalibratorResponse,
    val configs: CalibratorConfigsLoader.ParsedCalibrator,
    private val disposable: Disposable,
    private val resourceLoader: WebAppCacheManager,
    private val webApps: Map<String, SingleSubject<WebAppConfig>>
) : Disposable by disposable {

    fun loadWebApps(shouldIgnoreErrors: Boolean): Single<List<WebAppConfig>> {
        return when (shouldIgnoreErrors) {
            // An error from any web app fails the whole list.
            false -> Single.merge(webApps.values)
                .toList()
            // Errored web apps are dropped, so the list may be shorter than webApps. In both
            // branches the order follows completion, not map order.
            true -> webApps.values
                .map { it.toMaybe().onErrorComplete() }
                .let { Maybe.merge(it) }
                .toList()
        }
    }

    fun getWebApp(name: String): Single<WebAppConfig> = webApps[name]
        ?.also {
            resourceLoader.remove(name)
        }
        ?: Single.error<WebAppConfig>(Configs.UnknownWebAppException(name))

    fun getLoadedWebApps(): Map<String, WebAppConfig>? {
        // Returns null until disposed; afterwards it keeps only subjects that already hold a
        // value.
        if (!isDisposed) return null

        return webApps.values
            .mapNotNull { it.value }
            .associateBy { it.name }
    }
}
