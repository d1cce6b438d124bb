/*
 * Contract for reading web-app configs, features, analytics and barcode settings as current
 * values, one-shot Rx loads or streams of updates. ConfigTask describes work derived from configs:
 * nothing, a pool of a given size for a named config, or a preload of one config.
 */
package com.zennolix.android.model.calibrator

import androidx.annotation.WorkerThread
import app.http.cache.ResponseOrigin
import com.zennolix.android.dto.AbtConfig
import com.zennolix.android.dto.Analytics
import com.zennolix.android.model.MainScreenConfig
import com.zennolix.android.model.TabBarModel
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.calibrator.Features2 as Features
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import app.webview.JsonValue

interface Configs {
  sealed class ConfigTask {
    object EmptyTask : ConfigTask()

    data class Pool(val configName: String, val poolSize: Int) : ConfigTask()

    data class Preload(val configName: String) : ConfigTask()
  }

  class NoContentException : IllegalStateException("unable to get configs")

  class UnknownWebAppException(name: String) : IllegalArgumentException("unknown webapp $name")

  /**
   * Plain getters return a value directly, while the Single, Maybe and Observable variants deliver
   * their results asynchronously.
   */
  fun getAbtConfig(): AbtConfig?

  fun getBarcodeConfig(): ScannerConfiguration?

  fun getConfigsByName(): Map<String, WebAppConfig>

  fun getFeatures(): Single<Features>

  fun getSettings(): Features?

  fun loadAnalytics(): Single<Analytics>

  fun loadConfigByName(name: String): Single<WebAppConfig>

  fun loadFeatureConfigs(): Single<List<WebAppConfig>>

  fun observeBarcodeConfigs(): Maybe<ScannerConfiguration>

  fun observeConfigByName(name: String): Maybe<WebAppConfig>

  fun observeDiagnostics(): Observable<Unit>

  fun observeEvents(): Observable<Unit>

  fun observeFlags(): Observable<TabBarModel>

  fun observePools(): Observable<Pair<ResponseOrigin, WebAppConfig>>

  fun observeState(): Observable<MainScreenConfig>

  fun observeTasks(): Observable<List<ConfigTask>>

  /**
   * It is annotated for a worker thread and declared to throw IOException, so callers must keep it
   * off the main thread and handle I/O failure.
   */
  @WorkerThread
  @Throws(IOException::class)
  fun updateConfigs(version: Int)

  fun observeLoadState(): Single<JsonValue>
}
