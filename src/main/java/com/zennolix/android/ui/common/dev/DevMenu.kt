package com.zennolix.android.ui.common.dev

import android.content.Context
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.common.components.reset
import com.zennolix.android.ui.main.MainView
import app.cart.MapCluster
import utils.NumberParser

class DevMenu {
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
                is Long -> NumberParser.toIntOrDefault(txt, 0).toLong()
                is Int -> NumberParser.toIntOrDefault(txt, 0)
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
                is Long -> NumberParser.toIntOrDefault(txt, 0).toLong()
                is Int -> NumberParser.toIntOrDefault(txt, 0)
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
            val text = builder.text(hint = "property name", singleLine = true)
            val text1 = builder.text(hint = "property value", singleLine = true)
            builder.okayAction("Save") {
                val txt = text.text.toString()
                val txt1 = text1.text.toString()
                // An empty name saves nothing, but an empty value is still stored. The list is
                // rebuilt only after a save, and not at all while view is null.
                if (txt.isNotEmpty()) {
                    devMenu.sdkHelper.setProperty(txt, txt1)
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
                is Long -> NumberParser.toIntOrDefault(txt, 0).toLong()
                is Int -> NumberParser.toIntOrDefault(txt, 0)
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
                is Long -> NumberParser.toIntOrDefault(txt, 0).toLong()
                is Int -> NumberParser.toIntOrDefault(txt, 0)
                is String -> txt
                else -> value
            }
    }

    class LoadListItems(private val devMenu: DevMenu): () -> List<MapCluster> {
        override fun invoke(): List<MapCluster> = devMenu.accountStore.mapDataSource().clusterStorage().getAll()
    }
    class ApplyListItems(private val devMenu: DevMenu): (List<MapCluster>) -> Unit {
        override fun invoke(items: List<MapCluster>) = devMenu.submitItems(items)
    }
    class ResetMainScreenAction(private val main: MainView): () -> Unit {
        override fun invoke() {
            reset(activityControl = main.toolbar.activityControl)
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
                dealRepo?.clearAsync()?.j()
            }
            return devMenu
        }
    }
    object EditJsonTitle : () -> String {
        override fun invoke() = "edit json"
    }
    class RunDevAction(private val devMenu: DevMenu): () -> Unit {
        override fun invoke() = with(devMenu) { screenRouter.clear() }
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
}
