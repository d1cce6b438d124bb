/*
 * Applies a "calibrator" deep link by reading intent extras and writing them into the
 * JalbeNexConfigs instance: a tab bar JSON, a named manifest, a layout config and a follow-up deep
 * link. handle reads every extra first, then applies them in the order tabs, manifest, layout
 * config, deep link. The "preserve" LoadMode goes to the layout config when one is given and
 * otherwise to the manifest. Any throw in that sequence is caught and passed to showError.
 */
package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.jalbenex.JalbeNexConfigs
import app.jalbenex.LoadMode
import com.squareup.moshi.JsonDataException
import app.di.AppComponent3
import java.io.IOException
import app.webview.JsProperty
import app.webview.StringProperty

/**
 * The cast runs at construction, so building this handler throws unless appConfigs is a
 * JalbeNexConfigs.
 */
class CalibratorDeepLink(module: AppComponent3) : DeepLinkHandler(module, "calibrator") {

    private val calibratorApi = module.appConfigs as JalbeNexConfigs

    @Throws(IOException::class)
    private fun installManifest(body: String, loadMode: LoadMode?) {
        val name = try {
            val nameProperty = StringProperty("name")
            JsProperty.extract(body, nameProperty)
            nameProperty.value ?: throw JsonDataException("missing required fields: \"name\"")
        } catch (t: Throwable) {
            // With no message this yields just "Invalid manifest", because the let gives null and
            // orEmpty turns it into "".
            showError("Invalid manifest" + t.message?.let { ": $it" }.orEmpty())
            return
        }

        calibratorApi.addDevConfig(name, body, loadMode)
    }

    /**
     * Per its error text, the input has the form "<configName>=<fileUrl>". A parse failure is
     * reported and nothing is added.
     */
    private fun applyConfigUrl(configAndUrl: String, loadMode: LoadMode?) {
        val (configName, configUrl) = try {
            parseKeyValue(configAndUrl)
        } catch (e: IllegalArgumentException) {
            showError("Invalid data provided: $configAndUrl\nExpected: <configName>=<fileUrl>")
            return
        }

        val url = if (configUrl.startsWith('/')) "file://$configUrl" else configUrl
        calibratorApi.addLayoutConfig(name = configName, layoutUrl = url, type = loadMode)
    }

    override fun handle(
        intent: Intent,
        activity: Activity,
        handleDeepLink: (Uri) -> Boolean
    ) {
        try {
            val tabs = intent.getBase64Extra("tabs")
            val config = intent.getBase64Extra("config")
            val configLayout = intent.extras?.getString("configLayout")
            val deeplink = intent.getBase64Extra("deeplink")?.let { Uri.parse(it) }
            // "config" maps to CONFIG and "configAndLayout" to CONFIG_AND_LAYOUT. Any other value,
            // or a missing one, gives null.
            val preserve = intent.getRequiredParam("preserve", "data")?.let {
                when (it) {
                    "config" -> LoadMode.CONFIG
                    "configAndLayout" -> LoadMode.CONFIG_AND_LAYOUT
                    else -> null
                }
            }

            tabs?.let(calibratorApi::setTabBarJson)
            // When a layout config is given, the load mode goes with it instead of the manifest
            config?.let { installManifest(config, if (configLayout == null) preserve else null) }
            configLayout?.let { applyConfigUrl(configLayout, preserve) }
            // The Boolean returned by the callback is ignored.
            deeplink?.let(handleDeepLink::invoke)
        } catch (t: Throwable) {
            showError(t.message ?: "Unknown error")
        }
    }
}
