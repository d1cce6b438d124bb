/*
 * An abstract screen controller that owns a WebAppFacade, hands it to the screen built in buildUi,
 * and keeps route, initial route, auth status and navigation info in the saved-state bundle.
 * buildUi resolves navigation info, compares the stored auth status with current flags to trigger
 * onAuthChanged, then reuses or creates the facade. The facade calls back through sendEvent on a
 * worker thread to store the route and back flag, and through buildConfigJson to pick the starting
 * route. replaceTopController can hand the facade to a successor with the same routeKey, and
 * deliverResult passes at most one result to the registered consumer.
 */
package app.webapp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.di.AppComponent3
import app.image.getAppComponent
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.MainThreadConsumer
import com.zennolix.android.model.webapp.NavigationInfo
import com.zennolix.android.model.webapp.ResultSource
import com.zennolix.android.model.webapp.WebAppController2
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.EnumProperty
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.StringStateDelegate
import navigation.StackEntry

abstract class WebAppController(bundle: Bundle) : ScreenController(bundle), WebAppController2,
    ResultSource {

    /**
     * NONE means no status was recorded yet, so buildUi skips onAuthChanged.
     */
    private enum class UserStatus { NONE, AUTHORIZED, NOT_AUTHORIZED }

    /**
     * Null until buildUi runs; onStart destroys it, and replaceTopController may hand it to
     * another controller.
     */
    protected var facade: WebAppFacade? = null

    private var consumer: (MainThreadConsumer)? = null

    /**
     * Written from a worker thread by sendEvent and read on the main thread by onBackPressed.
     */
    @Volatile
    private var backEnabled = false

    /**
     * Backed by bundleProvider so values survive state restoration; reads and writes go through
     * accessors synchronized on this object.
     */
    private val initialRouteStore = StringStateDelegate(bundleProvider, "")
    private val routeStore = StringStateDelegate(bundleProvider, "")
    private val authStore = EnumProperty(bundleProvider, UserStatus.values(), UserStatus.NONE)
    private val navInfoStore = ParcelableProperty<NavigationInfo>(bundleProvider)

    private var initialRouteField: String by initialRouteStore
    private var routeField: String by routeStore
    private var userStatusField: UserStatus by authStore
    private var navigationInfoField: NavigationInfo? by navInfoStore

    private val authState: UserStatus
        @Synchronized get() = userStatusField
    abstract val routeKey: String

    @Synchronized
    override fun getBridgeName(): String = routeField

    /**
     * Without stored navigation info, returns one built from 0 and routeKey as a JSON string.
     */
    @AnyThread
    override fun getResult(): JsonValue = navigationInfo ?: NavigationInfo(0, JsonText.fromString(routeKey).toJsonString())
    val facadeId: Int? get() = facade?.progress
    override fun isReady(): Boolean = backEnabled

    private val navigationInfo: NavigationInfo?
        @Synchronized get() = navigationInfoField

    @Synchronized
    fun setInitialRoute(value: String) {
        initialRouteField = value
    }

    /**
     * Drops the consumer and destroys the facade, leaving buildUi to create a fresh one.
     */
    override fun onStart() {
        super.onStart()
        consumer?.dispose()
        consumer = null
        facade?.destroy()
        facade = null
    }

    /**
     * Records the current auth status only when both the component and its flags are non-null.
     */
    override fun onRestore(activity: Activity?, ui: BaseScreen, restored: Boolean) {
        super.onRestore(activity, ui, restored)
        activity?.getAppComponent()?.let { appModule ->
            appModule.featureFlags?.let { flags ->
                setAuthState(if (flags.isAuthorized()) UserStatus.AUTHORIZED else UserStatus.NOT_AUTHORIZED)
            }
        }
    }

    /**
     * Returns false after posting ROUTER_BACK to a ready facade, and true when there is no facade
     * or it is not ready.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        val facade = facade ?: return true
        return if (isReady()) {
            facade.postEvent(WebAppMessageType.ROUTER_BACK.withoutParams())
            false
        } else {
            true
        }
    }

    /**
     * The facade passes only to a controller with the same routeKey; nulling it here keeps this
     * controller's lifecycle from destroying it, and ROUTER_RESET is posted before the successor's
     * non-blank initial route.
     */
    override fun replaceTopController(newTopController: ScreenController): ScreenController {
        val oldFacade = facade
        if (oldFacade != null && newTopController is WebAppController && newTopController.routeKey == routeKey) {
            newTopController.facade = oldFacade
            facade = null
            oldFacade.postEvent(WebAppMessageType.ROUTER_RESET.withoutParams())
            // Now the new controller is ready to control the facade.
            // Lets send init route
            newTopController.initialRouteField.takeUnless { it.isBlank() }?.let { route ->
                oldFacade.postEvent(WebAppMessageType.fromJson(route))
            }
            return newTopController
        }
        return super.replaceTopController(newTopController)
    }

    @MainThread
    protected fun deliverResult(result: Any?) {
        val consumer = consumer ?: return
        if (!consumer.isDisposed) {
            if (result != null) consumer.accept(result)
            consumer.dispose()
        }
        this.consumer = null
    }

    protected abstract fun createController(
        parentUi: RootUi,
        facade: WebAppFacade,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): WebAppScreen

    /**
     * Passing this as router handler and navigation info provider is what routes the facade's
     * callbacks to sendEvent, buildConfigJson and getResult.
     */
    protected open fun createFacade(module: AppComponent3): WebAppFacade {
        return module.webAppUrls.createFacade(
            configName = routeKey,
            routerHandler = this,
            navigationInfoProvider = this
        )
    }

    override fun bindView(ui: WebAppScreen) {
        ui.updateView()
    }

    protected open fun setBackEnabled(value: Boolean) {
        backEnabled = value
    }

    @Synchronized
    protected open fun setRoute(value: String) {
        routeField = value
    }

    final override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseController {

        val appModule = parentUi.activity.getAppComponent()
        // Filled only once, and only when this stack entry is the provider's current one; an empty
        // entry list stores null.
        if (navigationInfo == null && appModule.pricesProvider.currentEntry == stackEntry) {
            val entries = appModule.pricesProvider.getEntriesOfStack(stackEntry.stack.currentScreenName())
            setNavigationInfo(entries.takeIf { it.isNotEmpty() }?.let { NavigationInfo(it) })
        }

        // Example: stored AUTHORIZED with flags now unauthorized calls onAuthChanged(module,
        // false) before the new status is saved.
        val currentState = if (appModule.featureFlags.isAuthorized()) UserStatus.AUTHORIZED else UserStatus.NOT_AUTHORIZED
        if (authState != UserStatus.NONE && authState != currentState) {
            onAuthChanged(appModule, currentState == UserStatus.AUTHORIZED)
        }
        setAuthState(currentState)

        // A facade kept from an earlier build or handed over by replaceTopController is reused.
        val facade = facade ?: createFacade(appModule).also { facade = it }
        val ui = createController(parentUi, facade, inflater, stackEntry, navigationResult)
        facade.bindView(ui, parentUi)

        return ui
    }

    @Synchronized
    override fun buildConfigJson(config: WebAppConfig): String {
        val initialRoute = routeField.takeIf { it.isNotBlank() } ?: initialRouteField.takeIf { it.isNotBlank() } ?: config.settings.baseRoute.orEmpty()
        return initialRoute
    }

    /**
     * Clearing the route on logout before the facade is ready makes buildConfigJson fall back to
     * the initial or base route.
     */
    protected open fun onAuthChanged(module: AppComponent3, userAuthorized: Boolean) {
        if (facade?.isReady != true && !userAuthorized) {
            setRoute("")
        }
    }

    @MainThread
    fun setResultConsumer(consumer: MainThreadConsumer) {
        this.consumer?.dispose()
        this.consumer = consumer
    }

    @WorkerThread
    override fun sendEvent(route: String, enabled: Boolean) {
        setBackEnabled(enabled)
        setRoute(route)
    }

    @Synchronized
    private fun setNavigationInfo(value: NavigationInfo?) {
        navigationInfoField = value
    }

    @Synchronized
    private fun setAuthState(value: UserStatus) {
        userStatusField = value
    }
}
