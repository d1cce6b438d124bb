/*
 * Builds RTB JS ad sessions for in-app placements. A placement calls createSession with its id.
 * The module then reads the feature settings, opens the cached layout file and starts a web bridge
 * on the current activity. Once the bridge attaches, the resulting RtbRenderer is wrapped in a
 * SessionWrapper. Two pieces of state are filled by callbacks: the component comes from the module
 * lifecycle and the activity from the UI context observer. Both must be present when a session is
 * requested, otherwise the returned Single fails.
 */
package ads.rtb

import android.content.Context
import androidx.annotation.MainThread
import app.http.cache.CachePolicy
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.model.inapps.ads.RtbJsFeatureConfig
import com.zennolix.android.model.inapps.ads.RtbJsRenderException
import com.zennolix.android.model.webapp.SessionCallbacks
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.zennolix.android.ui.dialogs.DialogLoader
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.http.CacheAlias
import app.http.CachedFetcher
import app.inapp2.InAppMetricContext
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.webview.JsBridge
import app.webview.JsHandler
import app.webview.WebBridge
import app.webview.WebViewContainer

class RtbJsModule(
    moduleLifecycle: ModuleLifecycle,
    private val httpCachingClient: CachedFetcher,
    private val webAppSessionFactory: WebBridge.BridgeFactory
) : UiContextObserver {

  /**
   * Set and cleared by the UI context callbacks below; emitContent reads its activity at the
   * moment a session starts.
   */
  private var parentUi: RootUi? = null
  /**
   * Null until the lifecycle reports the component ready; while it is null, createSession returns
   * an error Single instead of building anything.
   */
  private var module: AppComponent3? = null

  init {
    moduleLifecycle.onComponentReady { module = it }
  }

  /**
   * Runs synchronously inside getConfig's callable, so both exceptions reach the subscriber as
   * errors. Missing settings fail generically. A baseUrl that okhttp cannot parse fails with
   * WRONG_DOMAIN before any file is opened. The layout body comes from the caching fetcher under
   * the RTB layout alias.
   */
  private fun fetchConfig(module: AppComponent3): Pair<RtbWebAppConfig, RtbJsFeatureConfig> {
    val config = module.appConfigs.getSettings()?.rtbJsConfig
        ?: throw RuntimeException("Feature unavailable")
    if (config.baseUrl.toHttpUrlOrNull() == null) {
      throw RtbJsRenderException("WRONG_DOMAIN", "Invalid baseUrl ${config.baseUrl}")
    }

    val stream = httpCachingClient.openBodySource(
        config.fileUrl,
        CachePolicy.DEFAULT,
        CacheAlias.RtbLayoutCacheAlias
    )
    return RtbWebAppConfig(config.baseUrl, stream) to config
  }

  private fun getConfig(module: AppComponent3): Single<Pair<RtbWebAppConfig, RtbJsFeatureConfig>> =
      Single.fromCallable { fetchConfig(module) }

  /**
   * Uses Single.create because success or failure arrives later through the web app callbacks; the
   * result is delivered on the main thread.
   */
  private fun createContent(
      module: AppComponent3,
      webAppConfig: RtbWebAppConfig,
      featureConfig: RtbJsFeatureConfig
  ): Single<RtbRenderer> = Single
      .create<RtbRenderer> { emitter ->
        emitContent(
            module = module,
            webAppConfig = webAppConfig,
            featureConfig = featureConfig,
            emitter = emitter
        )
      }
      .observeOn(AndroidSchedulers.mainThread())

  @MainThread
  private fun startSession(
      emitter: SingleEmitter<RtbRenderer>,
      module: AppComponent3,
      webAppConfig: RtbWebAppConfig,
      context: Context,
      featureConfig: RtbJsFeatureConfig
  ) {
    // One bridge instance serves the whole session: the factory ignores the session and the
    // handler lookup and always returns it, and the same bridge is later handed to the renderer.
    val bridge = RtbJsBridge(webAppConfig, module.networkState, module.macrosEngine)
    val handlerFactory = object : JsBridge.BridgeFactory {
      override fun create(session: WebBridge, getHandler: (destination: String) -> JsHandler?) =
          bridge
    }
    val webApp = webAppSessionFactory.create(webAppConfig, handlerFactory)
    // Holds the web app only while this Single still owns it; destroySession reads it when the
    // emitter is cancelled or disposed.
    val sessionRef = AtomicReference<WebBridge?>(webApp)
    val callbacks = SessionCallbacks(
        onAttach = {
          // Once loaded, the session is handed to the renderer and must survive cancellation
          sessionRef.set(null)
          emitter.onSuccess(
              RtbRenderer(
                  bridge = bridge,
                  session = webApp,
                  featureConfig = featureConfig
              )
          )
        },
        onLoadError = { error ->
          emitter.onError(error)
        }
    )
    // Registered before the listener and bindContext, so any disposal destroys a web app that
    // never attached. This includes the disposal RxJava performs after onLoadError calls onError.
    emitter.setCancellable { destroySession(sessionRef) }
    webApp.addLifecycleListener(callbacks)
    // Bound last, once the callbacks and the cancellation are in place.
    webApp.bindContext(context)
  }

  private fun emitContent(
      module: AppComponent3,
      webAppConfig: RtbWebAppConfig,
      featureConfig: RtbJsFeatureConfig,
      emitter: SingleEmitter<RtbRenderer>
  ) {
    // An exception thrown inside Single.create is passed to the emitter as an error, so a missing
    // activity fails the Single rather than escaping to the caller.
    val context = parentUi?.activity
    if (context != null) {
      startSession(emitter, module, webAppConfig, context, featureConfig)
    } else {
      throw IllegalStateException("Activity context unavailable")
    }
  }

  /**
   * The pipeline has three steps: settings and layout, then the web session, then a wrapper bound
   * to placementId. The module check happens when this method is called, not when the Single is
   * subscribed.
   */
  @MainThread
  private fun createSession(placementId: String): Single<RtbJsSession> = module
      ?.let { module ->
        getConfig(module)
            .flatMap { contentFor(module, it) }
            .map { wrapSession(placementId, it) }
      } ?: Single.error(IllegalStateException("Module referenced before onCreated()"))

  private fun contentFor(module: AppComponent3, pair: Pair<RtbWebAppConfig, RtbJsFeatureConfig>) =
      createContent(module, pair.first, pair.second)

  private fun wrapSession(
      placementId: String,
      content: RtbRenderer
  ): RtbJsSession = SessionWrapper(content, placementId)

  /**
   * Owns one renderer for one placement. start subscribes to the render at most once per
   * subscription, and release tears down the listener, renderer and subscription. After release,
   * the other calls have no visible effect.
   */
  private inner class SessionWrapper(
      content: RtbRenderer,
      private val placementId: String
  ) : RtbJsSession {

    private var listener: RtbJsSessionListener? = null
    private var disposable: Disposable? = null
    private var content: RtbRenderer? = content

    private val config = content.featureConfig

    // Also forwarded to the renderer, so its messages reach the same listener that receives the
    // ready and error results here.
    override fun setListener(listener: RtbJsSessionListener) {
      this.content?.setListener(listener)
      this.listener = listener
    }

    override fun start() {
      // A repeated call while a render subscription exists is ignored.
      if (disposable != null) return
      // After release the renderer is null, so an error Completable is used instead. Because the
      // listener was also cleared, that error is never reported.
      disposable = (content?.render(placementId) ?: Completable.error(
        IllegalStateException("Session is disposed")
      ))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              this::notifyReady,
              this::notifyError
          )
    }

    override fun release() {
      // Cleared first so that render results arriving during or after teardown are not delivered.
      listener = null
      content?.dispose()
      content = null

      disposable?.dispose()
      disposable = null
    }

    private fun notifyReady() {
      listener?.onReady()
    }

    private fun notifyError(throwable: Throwable) {
      listener?.onError(throwable)
    }

    override fun attachView(context: Context, webAppView: WebViewContainer) {
      content?.attach(context, webAppView)
    }
  }

  /**
   * Destroys the web app only if it was never handed to a renderer; after onAttach the reference
   * is null and this does nothing.
   */
  private fun destroySession(sessionRef: AtomicReference<WebBridge?>) {
    sessionRef.get()?.destroy()
  }

  override fun onContextAvailable(parentUi: RootUi) {
    this.parentUi = parentUi
  }

  override fun onContextUnavailable() {
    parentUi = null
  }

  /**
   * Every placement gets createSession as its provider, so each dialog load builds a fresh session
   * for the placement id taken from the layout.
   */
  fun createPlacement(dto: InAppDto, metricContext: InAppMetricContext): DialogLoader = RtbJsPlacement(
      placementId = dto.layout.placementId,
      metricContext = metricContext,
      sessionProvider = ::createSession
  )
}
