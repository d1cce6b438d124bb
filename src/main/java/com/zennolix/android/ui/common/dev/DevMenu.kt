package com.zennolix.android.ui.common.dev

import android.content.Context
import android.view.ViewGroup
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.main.MainView
import app.cart.MapCluster
import android.content.Intent
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.RetailerType
import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity
import app.data.LocationStore
import app.data.ShopRepository
import app.jalbenex.LayoutStore
import app.prilanix.CacheEditorDialog
import app.prilanix.WebAppDevParam
import app.endpoints.EndpointsRepository
import com.zennolix.android.ui.common.base.ScreenController
import app.util.TextFormatter
import webstorage.WebStorage2
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.image.showToast
import com.zennolix.android.ui.dialogs.InAppDialog
import app.di.AppComponent3
import app.image.getAppComponent
import app.metrics3.BatchingTimingCollector
import navigation.NavigationHelper
import com.zennolix.android.ui.common.base.BaseController
import org.json.JSONObject

class DevMenu {
    /** The overlay that shows the menu levels, while one is shown. */
    var view: DevView? = null

    /** Opens the items as a new level of the shown menu. */
    fun submitItems(items: Collection<Any>) {
        view?.push(items)
    }

    /** The app's component, taken from the main view's container when the menu is attached. */
    lateinit var module: AppComponent3
        private set

    val prefs: Prefs get() = module.prefs

    /** The stored preferences as JSON, edited by the menu's prefs items. */
    val sdkHelper: PrefsJsonHelper get() = PrefsJsonHelper(module.prefs)

    /**
     * The request-timing stats (ItemsGetter, CancelPendingTaskAndReturn): only WebAppRuntime holds
     * its collector and nothing hands it to the menu, so this stays null.
     */
    var dealRepo: BatchingTimingCollector? = null

    /** Shows the menu as an overlay of the main view's container; release takes it away. */
    fun attach(mainView: MainView, container: ViewGroup) {
        module = container.context.getAppComponent()
        view = DevView(container.context).also {
            // The handle's word: the current environment's name, as the menu's environment item shows it.
            it.title = diagnosticsLog.currentEnvironment.environmentName
            it.rootItems = getDevMenuItems()
            it.refresh()
            container.addView(it)
        }
    }

    /**
     * The web-app build params that the calibrator's config loader applies (the graph's store, set
     * when it creates the menu).
     */
    lateinit var sdkHost: WebAppDevParam.WebAppDevParamStore

    /** The stored retailers, shops and catalogs (the graph's repository, set when it creates the menu). */
    lateinit var fileCache: ShopRepository

    /** The params level: adding a build id or a label, then each stored param (a tap removes it). */
    val configItems: List<Any>
        get() = listOf(
            DevBinding.ActionItem({ "${AddLabel()}\n${WebAppDevParam.ParamType.BuildId.paramName}" }) {
                showParamDialog(WebAppDevParam.ParamType.BuildId, ApplyConfigAction(this))
            },
            DevBinding.ActionItem({ "${AddLabel()}\n${WebAppDevParam.ParamType.Label.paramName}" }) {
                showParamDialog(WebAppDevParam.ParamType.Label, ApplyConfigParamAction(this))
            }
        ) + WebAppParamsGetter(this)()

    /** Each stored param as an item; a tap removes it. */
    fun getWebAppParams(): List<DevBinding.ActionItem> = sdkHost.getAll().map { param ->
        DevBinding.ActionItem({ ParamText(param)() }) { RemoveConfigAction(this)(param.configName) }
    }

    /** Asks for a config name and a value; a valid param goes to onParam. */
    private fun showParamDialog(type: WebAppDevParam.ParamType, onParam: (WebAppDevParam) -> Unit) {
        val builder = DevDialogBuilder(view?.context ?: return)
        val name = builder.text(text = WebAppDevParam.getDefault().configName, hint = "config name", singleLine = true)
        val value = builder.text(hint = type.paramName, singleLine = true)
        builder.okayAction("Save") {
            WebAppDevParam(name.text.toString(), type, value.text.toString()).takeIf { it.isValid }?.let(onParam)
        }
        builder.create().show()
    }

    /** The endpoint environments, with the url and query overrides of each endpoint. */
    val diagnosticsLog: EndpointsRepository get() = module.storageHelper

    /** The base URL with its query, where it has one. */
    fun buildUrl(baseUrl: String, query: String): String = if (query.isEmpty()) baseUrl else "$baseUrl?$query"

    /** The selected environment's endpoints; a tap edits an endpoint's base URL and query. */
    fun getUrlsItems(): List<DevBinding.ActionItem> {
        val environment = diagnosticsLog.currentEnvironment
        return environment.urls.toSortedMap().map { (key, url) ->
            val query = diagnosticsLog.getQuery(environment.environmentName, key)
            DevBinding.ActionItem({ UrlInfoText(key, this, url, query)() }) {
                val builder = DevDialogBuilder(view?.context ?: return@ActionItem)
                val baseUrlField = builder.text(text = url, hint = "base url", singleLine = true)
                val queryField = builder.text(text = query, hint = "query", singleLine = true)
                builder.okayAction("Save", SaveUrlsAction(baseUrlField, queryField, url, this, environment.environmentName, key, query))
                builder.create().show()
            }
        }
    }

    /** Opens the screen over the app; the menu's levels close. */
    fun handleDevAction(controller: ScreenController) {
        navigateToScreen(true)
        module.pricesProvider.pushController(controller, "DevMenu")
    }

    /** The menu's first level. */
    fun getDevMenuItems(): List<Any> = listOf(
        DevBinding.ActionItem({ "environment\n${diagnosticsLog.currentEnvironment.environmentName}" }) {
            submitItems(diagnosticsLog.getEnvironmentNames().map { name ->
                DevBinding.ActionItem({ name }) { TextInputHandler(this)(name) }
            })
        },
        DevBinding.ActionItem({ "urls" }) { submitItems(UrlsItemsReference(this)()) },
        DevBinding.ActionItem({ "blocks" }) {
            val builder = DevDialogBuilder(view?.context ?: return@ActionItem)
            val text = builder.text(hint = "block id", singleLine = true)
            builder.okayAction("Open", BlocksUrlOpener(text, this))
            builder.create().show()
        },
        DevBinding.ActionItem({ "web app params" }) { submitItems(configItems) },
        DevBinding.ActionItem({ NewWelvoFenTitle() }) {
            val builder = DevDialogBuilder(view?.context ?: return@ActionItem)
            val text = builder.text(hint = "shareId", singleLine = true)
            builder.okayAction("Open") { ParsedUrlApplier(this)(text.text.toString()) }
            builder.create().show()
        },
        DevBinding.ActionItem({ RetailersTitle() }) { runAsync(RetailersProvider(this), RetailersSink(this), IgnoreError) },
        DevBinding.ActionItem({ AmExperimentsTitle() }) { OpenExperimentsAction(view?.context ?: return@ActionItem)() },
        DevBinding.ActionItem({ KillAppTitle() }, KillAppAction)
    )

    /** Redraws the shown level; its items are kept by the view, so forceRebuild changes nothing. */
    fun reloadItems(forceRebuild: Boolean) {
        view?.refresh()
    }

    /**
     * Leaves the menu for the app: with backOff the menu's levels close; with a screen class the
     * router goes back to that screen.
     */
    fun navigateToScreen(backOff: Boolean, screenClass: Class<out BaseController>? = null) {
        if (backOff) view?.clearStack()
        screenClass?.let { module.pricesProvider.popTo(it) }
    }

    /**
     * Runs the task off the main thread with the menu's progress shown; its result goes to onResult
     * and a failure to errorHandler, both on the main thread.
     */
    fun <T : Any> runAsync(task: () -> T, onResult: (T) -> Unit = {}, errorHandler: (Throwable) -> Unit): Disposable {
        view?.setProgressVisibility(true)
        return Single.fromCallable { task() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view?.setProgressVisibility(false) }
            .subscribe({ onResult(it) }, { errorHandler(it) })
    }

    /** A toast over the shown menu; the tree gives no text for the bare call, so that one shows none. */
    fun showToast(text: CharSequence? = null) {
        val context = view?.context ?: return
        text?.let { context.showToast(it) }
    }

    /**
     * The in-app message of a slug as a dialog (a blocking repository call: run it through
     * runAsync); the dev menu opens it as the server's in-apps are opened.
     */
    fun createRetailerScreen(slug: String): InAppDialog {
        val dto = module.coreModule.inAppRepository.getInAppBySlug(slug)
        return module.coreModule.dialogsIceCreamMachine.createDialog(dto, null, "adpes")
            ?: error("in-app $slug makes no dialog")
    }

    /** The items of a level as given. */
    fun buildItems(items: List<Any>): List<Any> = items

    /** The app-info level: each stored preference as "key\nvalue". */
    fun buildAppInfoItems(context: Context): List<Any> =
        module.prefs.preferences.all.toSortedMap().map { (key, value) -> "$key\n$value" }

    /** Web storage records (key, value, ttl), each opening as its own text. */
    fun buildStorageItems(context: Context, records: List<Triple<String, String, Long?>>): List<Any> =
        records.map { (key, value, ttl) -> "$key\n$value" + (ttl?.let { "\nttl $it" } ?: "") }

    /** The stored preferences read and written as one JSON object. */
    class PrefsJsonHelper(private val prefs: Prefs) {
        fun currentJson(): String = JSONObject(prefs.preferences.all).toString()

        fun defaultJson(): String = "{}"

        fun setProperty(name: String, value: String) {
            prefs.preferences.edit().putString(name, value).apply()
        }

        /** Each entry is stored with the type JSON gives it; other values are stored as text. */
        fun applyJson(json: String) {
            val prefsJson = JSONObject(json)
            val editor = prefs.preferences.edit()
            prefsJson.keys().forEach { key ->
                when (val value = prefsJson.get(key)) {
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> when (prefs.preferences.all[key]) {
                        is Long -> editor.putLong(key, value.toLong())
                        is Float -> editor.putFloat(key, value.toFloat())
                        else -> editor.putInt(key, value)
                    }
                    is Long -> editor.putLong(key, value)
                    is Double -> editor.putFloat(key, value.toFloat())
                    else -> editor.putString(key, value.toString())
                }
            }
            editor.apply()
        }
    }

    fun release() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }

    /**
     * Called by each screen as it attaches; the tree publishes no menu changes for a screen to
     * follow, so there is nothing to subscribe to and the result is null.
     */
    fun subscribeToChanges(): Disposable? = null

    object EmptyAction : () -> Unit {
        override fun invoke() {}
    }
    class AgeInfoLabel(private val prefs: Prefs): () -> String {
        override fun invoke() = "age\n${prefs.age}"
    }
    class SaveStringAndRefresh(private val prefs: Prefs, private val devMenu: DevMenu): (String) -> Unit {
        override fun invoke(txt: String) {
            prefs.yaToken = txt
            // forceRebuild makes the menu rebuild its items right after the token is stored.
            devMenu.reloadItems(forceRebuild = true)
        }
    }
    // Converts the entered text to the type of the current value
    class ParseValueByType(private val value: Any): (String) -> Any {
        override fun invoke(txt: String): Any =
            when (value) {
                is Long -> TextFormatter.parseIntOrDefault(txt, 0).toLong()
                is Int -> TextFormatter.parseIntOrDefault(txt, 0)
                is String -> txt
                else -> value
            }
    }

    class BackgroundDelayLabel(private val prefs: Prefs): () -> String {
        override fun invoke() = "backgroundWorkInitialDelaySeconds\n${prefs.backgroundWorkInitialDelaySeconds}"
    }

    object MapClustersTitle : () -> String {
        override fun invoke() = "mapClusters"
    }
    class SubmitTextToService(private val devMenu: DevMenu): (String) -> Unit {
        override fun invoke(txt: String) {
            with(devMenu) { prefs.schemataHide = txt }
        }
    }

    class ParseValueByTypeAlt(private val value: Any): (String) -> Any {
        override fun invoke(txt: String): Any =
            when (value) {
                is Long -> TextFormatter.parseIntOrDefault(txt, 0).toLong()
                is Int -> TextFormatter.parseIntOrDefault(txt, 0)
                is String -> txt
                else -> value
            }
    }

    object SetMaxTitle : () -> String {
        override fun invoke() = "Set\nmax"
    }
    object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    object ClearTitle: () -> String {
        override fun invoke() = "clear"
    }

    class AddPropertyDialog(private val context: Context, private val devMenu: DevMenu): () -> Unit {
        override fun invoke() {
            val builder = DevDialogBuilder(context)
            val nameInput = builder.text(hint = "property name", singleLine = true)
            val valueInput = builder.text(hint = "property value", singleLine = true)
            builder.okayAction("Save") {
                val propertyName = nameInput.text.toString()
                val propertyValue = valueInput.text.toString()
                // An empty name saves nothing, but an empty value is still stored. The list is
                // rebuilt only after a save, and not at all while view is null.
                if (propertyName.isNotEmpty()) {
                    devMenu.sdkHelper.setProperty(propertyName, propertyValue)
                    devMenu.view?.replaceTop(devMenu.buildAppInfoItems(context))
                }
            }
            builder.create().show()
        }
    }

    object StoriesProgressTitle : () -> String {
        override fun invoke() = "Stories Progress"
    }

    class SetIntPref(private val prefs: Prefs): (Int) -> Unit {
        override fun invoke(x: Int) {
            prefs.age = x
        }
    }

    /**
     * This converts to the type of value, which may be Long, Int or String. It is the same mapping
     * as ParseValueByType, so keep their branches in step.
     */
    class ParseToIntegerValue(private val value: Any): (String) -> Any {
        override fun invoke(txt: String): Any =
            when (value) {
                is Long -> TextFormatter.parseIntOrDefault(txt, 0).toLong()
                is Int -> TextFormatter.parseIntOrDefault(txt, 0)
                is String -> txt
                else -> value
            }
    }

    class VersionCodeLabel(private val prefs: Prefs): () -> String {
        override fun invoke() = "usePrefsVersionCodeAndName\n${prefs.usePrefsVersionCodeAndName}"
    }

    class SetLongPref(private val prefs: Prefs): (Long) -> Unit {
        override fun invoke(x: Long) {
            prefs.backgroundWorkInitialDelaySeconds = x
        }
    }

    /**
     * This converts to the type of value, not always to Long. It is the same mapping as
     * ParseValueByType.
     */
    class ParseToLongValue(private val value: Any): (String) -> Any {
        override fun invoke(txt: String): Any =
            when (value) {
                is Long -> TextFormatter.parseIntOrDefault(txt, 0).toLong()
                is Int -> TextFormatter.parseIntOrDefault(txt, 0)
                is String -> txt
                else -> value
            }
    }

    class LoadListItems(private val devMenu: DevMenu): () -> List<MapCluster> {
        // No store of map clusters exists in the tree (MapInteractor maps them per tile load).
        override fun invoke(): List<MapCluster> = emptyList()
    }
    class ApplyListItems(private val devMenu: DevMenu): (List<MapCluster>) -> Unit {
        override fun invoke(items: List<MapCluster>) = devMenu.submitItems(items)
    }
    class ResetMainScreenAction(private val main: MainView): () -> Unit {
        override fun invoke() {
            NavigationHelper.reset(main.activity.getAppComponent().pricesProvider)
        }
    }
    class ApplyDefaultResult(private val devMenu: DevMenu): (DevMenu) -> Unit {
        /**
         * The DevMenu argument is ignored. The held devMenu's top is replaced with items built
         * from an empty list.
         */
        override fun invoke(it: DevMenu) {
            devMenu.view?.replaceTop(devMenu.buildItems(emptyList()))
        }
    }
    class CancelPendingTaskAndReturn(private val devMenu: DevMenu): () -> DevMenu {
        override fun invoke(): DevMenu {
            with(devMenu) {
                // This is skipped when dealRepo is null. The same devMenu is returned either way.
                dealRepo?.clearAsync()?.subscribe()
            }
            return devMenu
        }
    }
    object EditJsonTitle : () -> String {
        override fun invoke() = "edit json"
    }
    class RunDevAction(private val devMenu: DevMenu): () -> Unit {
        override fun invoke() = with(devMenu) { NavigationHelper.reset(module.pricesProvider) }
    }

    class TogglePrefFlag(private val prefs: Prefs): () -> Unit {
        /**
         * Each call flips the flag, so two calls restore it.
         */
        override fun invoke() { prefs.amAllowed = !prefs.amAllowed }
    }

    class SessionTimeLabel(private val prefs: Prefs): () -> String {
        override fun invoke() = "sessionTime\n${prefs.sessionTime}"
    }
    object MapLocationsTitle : () -> String {
        override fun invoke() = "mapLocations"
    }
    object TestBindingTitle : () -> String {
        override fun invoke() = "TestBinding"
    }
    object ReturnPreviousTitle : () -> String {
        override fun invoke() = "Return\nprevious"
    }
    object DataFilesTitle : () -> String {
        override fun invoke() = "Data files"
    }
    object CopyAllTitle : () -> String {
        override fun invoke() = "copy all to clipboard"
    }

    class EditPrefsJsonDialog(private val context: Context, private val devMenu: DevMenu): () -> Unit {
        override fun invoke() {
            val builder = DevDialogBuilder(context)
            val text = builder.text(text = devMenu.sdkHelper.currentJson(), hint = "prefs: <json>", singleLine = true)
            builder.okayAction("Save") {
                val txt = text.text.toString()
                // Empty text is skipped rather than passed to applyJson.
                if (txt.isNotEmpty()) {
                    devMenu.sdkHelper.applyJson(txt)
                    devMenu.view?.replaceTop(devMenu.buildAppInfoItems(context))
                }
            }
            // This only refills the field with the default JSON. Nothing is applied until Save is
            // pressed.
            builder.neutralAction("Default", false) {
                text.setText(devMenu.sdkHelper.defaultJson())
            }
            builder.create().show()
        }
    }

    object ClearCatalogBadgesTitle : () -> String {
        override fun invoke() = "Clear catalog badges"
    }
    class SetLongPrefAlt(private val prefs: Prefs): (Long) -> Unit {
        override fun invoke(x: Long) {
            prefs.authSavedTime = x
        }
    }

    private object ClearMocksTitle : () -> String {
      override fun invoke() = "clear all mocks"
    }

    private class ClearConfigsErrorHandler(menu: DevMenu) : (Throwable) -> Unit {
      private val menu = menu
      /**
       * Any failure still refreshes the menu, so the list stays in step with what was actually
       * cleared.
       */
      override fun invoke(it: Throwable) = menu.reloadItems(true)
    }

    private class ClearConfigsAction(ls2: LayoutStore) : () -> Unit {
      private val receiver = ls2
      override fun invoke() = invokeClear()

      private fun invokeClear() {
        receiver.watchFiles()
      }
    }

    private object CalibratorConfigTitle : () -> String {
      override fun invoke(): String = "Dev calibrator configs"
    }

    private class CalibratorItemsSupplier(action: (WebStorage2) -> Unit, menu: DevMenu) : () -> List<Triple<String, String, Long?>> {
      private val action = action
      private val menu = menu
      override fun invoke(): List<Triple<String, String, kotlin.Long?>> {
        // The action is applied to the storage before it is listed, so the returned records already
        // reflect its changes.
        action(menu.module.networkMonitor)
        return menu.module.networkMonitor.getAllAsync().blockingGet()
      }
    }

    private class CalibratorItemsConsumer(menu: DevMenu) : (List<Triple<String, String, Long?>>) -> Unit {
      private val menu = menu
      override fun invoke(it: List<Triple<String, String, Long?>>) {
        // If the menu has no view, the loaded records are dropped.
        menu.view?.run {
          replaceTop(menu.buildStorageItems(context, it))
        }
      }
    }

    private class CancelTimeoutLabel(prefs: Prefs) : () -> String {
      private val prefs = prefs
      /**
       * Read on every call, so the label shows the value current when the menu is drawn.
       */
      override fun invoke(): String = "updateCancelTimeoutSec\n" + prefs.updateCancelTimeoutSec
    }

    private class TimeoutPrefSetter(prefs1:Prefs) : (Long) -> Unit {
      private val prefs = prefs1
      override fun invoke(value: Long) {
        prefs.updateCancelTimeoutSec = value
      }
    }

    // Parses the input as the type of the current value; unsupported types keep the current value.
    class LongValueParser(value: Any) : (String) -> Any {
      private val value = value
      /**
       * Long values are parsed through Int and widened, so the result never exceeds the Int range;
       * input that fails to parse becomes 0, e.g. "42" gives 42L and "abc" gives 0L.
       */
      override fun invoke(it: String): Any = when (value) {
        is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
        is Int -> TextFormatter.parseIntOrDefault(it, 0)
        is String -> it
        else -> value
      }
    }

    private class CityHistorySource(locationStore: LocationStore) : () -> List<Location> {
      private val locationStore = locationStore
      override fun invoke(): List<Location> = locationStore.locations
    }

    private class CityHistoryConsumer(menu: DevMenu) : (List<Location>) -> Unit {
      private val menu = menu
      override fun invoke(it: List<Location>) {
        menu.submitItems(it)
      }
    }

    private object RetailersTitle : () -> String {
      override fun invoke() = "retailers"
    }

    private class RetailerTypesSource(shopRepository: ShopRepository) : () -> Collection<RetailerType> {
      private val shopRepository = shopRepository
      override fun invoke(): Collection<RetailerType> = shopRepository.getRetailerTypes()
    }

    private class RetailerTypesConsumer(menu: DevMenu) : (Collection<RetailerType>) -> Unit {
      private val menu = menu
      override fun invoke(it: Collection<RetailerType>) {
        menu.submitItems(it)
      }
    }

    private object NewWelvoFenTitle : () -> String {
      override fun invoke() = "New cart share\nshareId"
    }

    private object NoOpAction2 : () -> Unit {
      override fun invoke() {}
    }

    private object StoriesTitle : () -> String {
      override fun invoke() = "Stories"
    }

    private object RetailerViewsTitle : () -> String {
      override fun invoke() = "retailerViews"
    }

    private object KillAppAction : () -> Unit {
      override fun invoke() {
        // Ends this app's own process at once; nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid())
      }
    }

    private object HideMenuTitle : () -> String {
      override fun invoke() = "hide dev menu until next restart"
    }

    private object KillAppTitle : () -> String {
      override fun invoke(): String = "Kill app"
    }

    private class OpenExperimentsAction(context: Context) : () -> Unit {
      private val context = context
      override fun invoke() = open()

      private fun open() {
        val intent = Intent(context, ExperimentsInternalTestActivity::class.java)
        context.startActivity(intent)
      }
    }

    private class ConstantText(text: String) : (DevBinding.ActionItem) -> String {
      private val text = text
      override fun invoke(it: DevBinding.ActionItem) = text
    }

    private class TutorialShownLabel(prefs: Prefs) : () -> String {
      private val prefs = prefs
      override fun invoke() = "isTutorialShown\n" + prefs.isTutorialShown
    }

    private class TutorialToggleAction(prefs2:Prefs) : () -> Unit {
      private val prefs = prefs2
      override fun invoke() = toggle()

      private fun toggle() {
        // Each call flips the flag, so two taps restore the original value.
        prefs.isTutorialShown = !prefs.isTutorialShown
      }
    }

    private class IntPrefSetter(prefs: Prefs) : (Int) -> Unit {
      private val prefs = prefs
      override fun invoke(it: Int) {
        prefs.networkDelay = it
      }
    }

    // Parses the input as the type of the current value; unsupported types keep the current value.
    class IntValueParser(value: Any) : (String) -> Any {
      private val value = value
      /**
       * Same rules as LongValueParser: an Int current value yields an Int, a String is taken verbatim,
       * any other type keeps the current value.
       */
      override fun invoke(it: String): Any = when (value) {
        is Long -> TextFormatter.parseIntOrDefault(it, 0).toLong()
        is Int -> TextFormatter.parseIntOrDefault(it, 0)
        is String -> it
        else -> value
      }
    }

    // Opens the cache editor for one storage record; saving under a new key removes the old one.
    private class DevItemConfigAction(
      private val configure: ((CacheEditorDialog) -> Unit) -> Unit,
      private val key: String,
      private val value: String,
      private val ttl: Long?,
      private val editStorage: ((WebStorage2) -> Unit) -> Unit
    ) : () -> Unit {
      override fun invoke() {
        configure { t ->
          t.setKey(key)
          t.setValue(value)

          // Records without a TTL leave the dialog's own TTL value untouched.
          if (ttl != null) {
            t.setTtl(ttl)
          }

          t.setSaveAction { arg ->
            val (dupl, duplValue, duplTtl) = arg
            editStorage {
              // Removes the old record only when the key was edited, so a rename moves the record
              // instead of leaving a copy; an unchanged key is simply overwritten by the put.
              if (key != dupl) {
                it.deleteAsync(key).blockingAwait()
              }
              it.putAsync(dupl, duplValue, duplTtl).blockingGet()
            }
            Unit
          }

          t.setDeleteAction {
            editStorage { it.deleteAsync(key).blockingAwait() }
            Unit
          }
        }
      }
    }

    private class LongPrefSetter(prefs2:Prefs) : (Long) -> Unit {
      private val prefs = prefs2
      override fun invoke(value:Long) {
        prefs.dateAskedRelocate = value
      }
    }

    private class FlagToggleAction(prefs3:Prefs) : () -> Unit {
      private val prefs = prefs3
      override fun invoke() = toggle()

      private fun toggle() {
        prefs.catalogSubsFirstInteraction = !prefs.catalogSubsFirstInteraction
      }
    }
}
