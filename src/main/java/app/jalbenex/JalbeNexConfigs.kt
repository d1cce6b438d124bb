/*
 * Wraps a delegate `Configs` and passes most calls straight through, but lets developer-supplied
 * web app configs and a tab bar JSON take the place of the delegate's values. Dev configs sit in
 * `devConfigs`, keyed by config name. `addDevConfig` and `addLayoutConfig` parse configs, store a
 * loader, emit on `webAppConfigSubject` and can persist through `devConfigRepository`.
 * `updateConfigs` reloads what was persisted. Name lookups, `getConfigsByName` and
 * `loadFeatureConfigs` prefer a dev config over the delegate's one of the same name, and parse
 * failures are shown as a queued in-app dialog.
 */
package app.jalbenex

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import app.dialogs.BaseInAppDialog
import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import app.http.CachedFetcher
import app.http.cache.ResponseOrigin
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.applyBodyText
import app.inapp2.applyTitleText
import app.scheduler.AndroidSchedulers
import app.session2.LaunchState
import com.zennolix.android.dto.AbtConfig
import com.zennolix.android.dto.Analytics
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.dto.TabBarConfig
import com.zennolix.android.model.BackgroundWorkManager
import com.zennolix.android.model.NavigationConfigMapper
import com.zennolix.android.model.TabBarModel
import com.zennolix.android.model.barcode.ScannerConfiguration
import com.zennolix.android.model.calibrator.CalibratorConfigs
import com.zennolix.android.model.calibrator.CalibratorConfigsLoaderFactory
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.calibrator.WebAppResourceManager
import com.zennolix.android.model.webapp.CityChangeSignal
import com.zennolix.android.ui.dialogs.DialogQueue
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.InAppDialog
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.disposables.Disposable
import android.content.Context
import inapp.AbstractInApp
import inapp.ImageInApp
import java.util.concurrent.ConcurrentHashMap

class JalbeNexConfigs private constructor(
    moshi: Moshi,
    private val scheduler: Scheduler,
    private val httpClient: CachedFetcher,
    private val resourceManager: WebAppResourceManager,
    private val dialogManager: DialogQueue,
    private val delegate: Configs,
    private val navigationConfigFactory: NavigationConfigMapper,
    private val devConfigRepository: LayoutStore,
) : Configs {

  /**
   * Builds the delegate as a `CalibratorConfigs` from the endpoint, signal, work manager, launch
   * state and loader factory arguments, so callers of this constructor never supply a `Configs`
   * themselves.
   */
  constructor(
      moshi: Moshi,
      scheduler: Scheduler,
      httpClient: CachedFetcher,
      resourceManager: WebAppResourceManager,
      appScopeDialogManager: DialogQueue,
      navigationConfigFactory: NavigationConfigMapper,
      endpointsRepository: EndpointsRepository,
      vitalEndpointsDelegate: EndpointCache,
      envInfoChanges: CityChangeSignal,
      backgroundWorkManager: BackgroundWorkManager,
      configsLoaderFactory: CalibratorConfigsLoaderFactory,
      launchState: LaunchState,
      jalbeNexConfigRepository: LayoutStore
  ) : this(
      moshi,
      scheduler,
      httpClient,
      resourceManager,
      appScopeDialogManager,
      CalibratorConfigs(
          endpointsRepository,
          vitalEndpointsDelegate,
          envInfoChanges,
          backgroundWorkManager,
          launchState,
          configsLoaderFactory,
      ),
      navigationConfigFactory,
      jalbeNexConfigRepository
  )

  /**
   * Used by every `parseConfig` call, both for persisted manifests and for JSON passed to
   * `addDevConfig`.
   */
  private val webAppAdapter = moshi.adapter(CalibratorResponse.WebApp::class.java)

  /**
   * A key here hides the delegate's config of that name from `observePools` and wins in every name
   * lookup. It is read inside stream operators as well as from public methods, so a concurrent map
   * is used.
   */
  private val devConfigs = ConcurrentHashMap<String, WebAppConfigLoader>()
  /**
   * Receives each applied dev config, tagged `ResponseOrigin.Network`, and feeds it into
   * `observePools`.
   */
  private val webAppConfigSubject = PublishSubject.create<Pair<ResponseOrigin, WebAppConfig>>()
  /**
   * Reads a JSON array of tabs for `setTabBarJson`.
   */
  private val tabBarAdapter = moshi.adapter<List<TabBarConfig.Tab>>(
      Types.newParameterizedType(List::class.java, TabBarConfig.Tab::class.java)
  )
  private val tabBarConfigSubject = PublishSubject.create<TabBarModel>()

  /**
   * Null until `setTabBarJson` succeeds; after that it replaces every later value from the
   * delegate's `observeFlags`.
   */
  @Volatile
  private var lastTabBarConfig: TabBarModel? = null

  /**
   * Holds only the latest delegate lookup started by `addLayoutConfig`; a new call disposes the
   * previous one.
   */
  @Volatile
  private var layoutDisposable: Disposable? = null

  /**
   * Holds only the latest persist from `applyDevConfig`; a newer save disposes the pending one.
   */
  private var devConfigDisposable: Disposable? = null
  /**
   * Memo for `getConfigsByName`, cleared on each emission of `observePools`.
   */
  private var cachedConfigs: Map<String, WebAppConfig>? = null

  override fun getAbtConfig(): AbtConfig? = delegate.getAbtConfig()

  override fun getSettings(): Features2? = delegate.getSettings()

  override fun getBarcodeConfig(): ScannerConfiguration? = delegate.getBarcodeConfig()

  override fun getFeatures(): Single<Features2> = delegate.getFeatures()

  override fun observeTasks() = delegate.observeTasks()

  // Remote configs shadowed by dev configs are skipped; dev configs are merged in
  private val webAppConfigPublisher = delegate.observePools()
      .filter { !devConfigs.containsKey(it.second.name) }
      .mergeWith(webAppConfigSubject)
      .doOnNext { cachedConfigs = null }

  /**
   * Returns the same chain every time; its cache reset in `doOnNext` runs only while something is
   * subscribed.
   */
  override fun observePools(): Observable<Pair<ResponseOrigin, WebAppConfig>> {
    return webAppConfigPublisher
  }

  override fun observeState() = delegate.observeState()

  /**
   * Refreshes the delegate first, then re-reads persisted dev configs, replacing any loader
   * already stored under the same name.
   */
  override fun updateConfigs(index: Int) {
    delegate.updateConfigs(index)
    loadSavedConfigs()
  }

  /**
   * Dev entries are written after remote ones, so they win. For example, remote [a1, b] with dev
   * a2 gives {a: a2, b}. Dev configs with no remote match are added, and `HashMap` order does not
   * keep the remote order.
   */
  private fun mergeWithDevConfigs(remoteConfigs: List<WebAppConfig>): List<WebAppConfig> {
    if (devConfigs.isEmpty()) return remoteConfigs
    return HashMap<String, WebAppConfig>().also { map ->
      remoteConfigs.forEach { config -> map[config.name] = config }
      devConfigs.values.map { loader -> map[loader.config.name] = loader.config }
    }.values.toList()
  }

  /**
   * Each entry is parsed from its manifest, wrapped with its layout URL when one is set, and given
   * the delegate's loader for the same name.
   */
  private fun loadSavedConfigs() {
    devConfigRepository.readConfigs().forEach { entry ->
      var config =
          LayoutWebAppConfig.parseConfig(entry.name, entry.manifest, httpClient, webAppAdapter)
      entry.layoutUrl?.let { layoutUrl ->
        config = LayoutWebAppConfig.create(config, layoutUrl, httpClient)
      }
      val upstreamLoader = delegate.loadConfigByName(config.name)
      devConfigs[config.name] = WebAppConfigLoader(config, resourceManager, upstreamLoader)
    }
  }

  /**
   * Delegate values pass through unchanged until `lastTabBarConfig` is set.
   */
  private val tabBarConfigPublisher = delegate.observeFlags()
      .map {
        lastTabBarConfig ?: it
      }
      .mergeWith(tabBarConfigSubject)

  override fun observeFlags(): Observable<TabBarModel> {
    return tabBarConfigPublisher
  }

  override fun loadFeatureConfigs(): Single<List<WebAppConfig>> {
    return delegate.loadFeatureConfigs()
        .map(::mergeWithDevConfigs)
  }

  override fun observeEvents() = delegate.observeEvents()

  override fun observeLoadState() = delegate.observeLoadState()

  override fun getConfigsByName(): Map<String, WebAppConfig> = cachedConfigs ?: buildConfigMap()

  /**
   * Checks the cache again under the lock. An empty delegate map is neither cached nor overlaid,
   * so the call returns empty and the next call retries. Only dev configs whose `configSubject`
   * already has a value are overlaid. For example, delegate {a, b} with dev a loaded and dev c not
   * loaded gives {a: dev a, b}.
   */
  @Synchronized
  private fun buildConfigMap(): Map<String, WebAppConfig> = cachedConfigs ?: delegate.getConfigsByName()
      .takeIf(Map<*, *>::isNotEmpty)
      ?.let { configs ->
        if (devConfigs.isNotEmpty()) {
          configs.toMutableMap().also { cached ->
            devConfigs.forEach { (name, devConfigLoader) ->
              if (devConfigLoader.configSubject.hasValue()) {
                cached[name] = devConfigLoader.config
              }
            }
          }
        } else {
          configs
        }
      }
      ?.also { cachedConfigs = it }
      .orEmpty()

  override fun observeDiagnostics() = delegate.observeDiagnostics()

  override fun observeBarcodeConfigs(): Maybe<ScannerConfiguration> =
      delegate.observeBarcodeConfigs()

  override fun loadAnalytics(): Single<Analytics> = delegate.loadAnalytics()

  /**
   * For a dev config, re-applies it without persisting (`type` is null). This replaces its loader
   * and re-emits it on `observePools`, then answers from that loader.
   */
  override fun observeConfigByName(name: String): Maybe<WebAppConfig> {
    devConfigs[name]?.config?.let {
      applyDevConfig(it)
      return loadConfigByName(name).toMaybe()
    }
    return delegate.observeConfigByName(name)
  }

  override fun loadConfigByName(name: String): Single<WebAppConfig> {
    // A dev loader's `configSubject` is returned as the result, so the delegate is not asked.
    devConfigs[name]?.configSubject?.also { return it }
    return delegate.loadConfigByName(name)
  }

  /**
   * Builds a small dialog with a fixed title and body, appends `message` on a new line when it is
   * non-null, and hands it to `dialogManager`, which may queue it.
   */
  private fun showError(message: String?) {
    val spec = InAppDsl.create(DesignTemplate.SMALL) {
      applyTitleText("Ошибка")
      applyBodyText("Некорректный манифест" + (message?.let { "\n$message" }.orEmpty()))
      primaryButton { setText("Okay") }
    }
    val dialog = object : BaseInAppDialog() {
      // The tag is derived from the spec's hash, so each built spec gets its own tag.
      override val tag = "InApp-${spec.hashCode()}"
      private val dialogType = InAppDialog.Priority.DEFAULT
      private var dialog: DialogScreen? = null

      override val priority: InAppDialog.Priority
        get() = dialogType

      override val screen: DialogScreen?
        get() = dialog

      override fun createParams() = spec.inAppType

      override fun createContentFactory(context: Context): AbstractInApp =
          ImageInApp(null, null, spec.build(context))
    }
    dialogManager.showOrQueue(dialog)
  }

  /**
   * A null `type` keeps the config in memory only. A non-null one persists it on `scheduler` and
   * reports a failed write through a dialog on the main thread.
   */
  private fun applyDevConfig(devConfig: LayoutWebAppConfig, type: LoadMode? = null) {
    // Unlike `loadSavedConfigs`, this loader is built without an upstream loader.
    devConfigs[devConfig.name] = WebAppConfigLoader(devConfig, resourceManager)
    webAppConfigSubject.onNext(Pair(ResponseOrigin.Network, devConfig))
    type?.also {
      devConfigDisposable?.dispose()
      devConfigDisposable = Completable
          .fromAction {
            devConfigRepository.write(devConfig, type)
          }
          .subscribeOn(scheduler)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError { showError("Failed to save config") }
          .subscribe()
    }
  }

  /**
   * On a parse failure the error is shown and nothing is stored or emitted.
   */
  fun addDevConfig(name: String, json: String, type: LoadMode?) {
    val devConfig = try {
      LayoutWebAppConfig.parseConfig(name, json, httpClient, webAppAdapter)
    } catch (e: JsonDataException) {
      showError(e.message)
      return
    }
    applyDevConfig(devConfig, type)
  }

  /**
   * If `name` is already a dev config, wraps it with the layout synchronously. Otherwise it
   * fetches the delegate's config on `scheduler`, wraps it, and applies it on the main thread,
   * showing any error as a dialog.
   */
  fun addLayoutConfig(name: String, layoutUrl: String, type: LoadMode?) {
    devConfigs[name]?.config?.let {
      try {
        val devConfig =
            LayoutWebAppConfig.create(it, layoutUrl, httpClient)
        applyDevConfig(devConfig, type)
      } catch (e: JsonDataException) {
        showError(e.message)
      }
      return
    }
    layoutDisposable?.dispose()
    layoutDisposable = delegate.loadConfigByName(name)
        .map {
          LayoutWebAppConfig.create(it, layoutUrl, httpClient)
        }
        .subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          applyDevConfig(it, type)
        }, {
          showError(it.message)
        })
  }

  /**
   * Tabs are built with the current settings, or a default `Features2` when there are none. A null
   * parse result and any other `Throwable` both end in the error dialog.
   */
  fun setTabBarJson(json: String) {
    try {
      val createTab = tabBarAdapter.fromJson(json) ?: throw JsonDataException()
      val config =
          navigationConfigFactory.buildTabs(createTab, null, getSettings() ?: Features2())
      tabBarConfigSubject.onNext(config)
      // From here on, every delegate tab bar value is mapped to this config.
      lastTabBarConfig = config
    } catch (t: Throwable) {
      showError(t.message)
    }
  }
}
