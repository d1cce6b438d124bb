/*
 * Handles configure deep links and builds the app component with the developer configuration a
 * link carries. A valid link's settings are saved to preferences. If no component exists yet, one
 * is created from the link. Otherwise the link JSON is queued in preferences and a restart dialog
 * is shown, and on the next creation getOrCreateModule prefers that queued link over the stored
 * settings. Invalid JSON shows an error dialog, which creates the component first if needed.
 */
package app.devconfig

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.di.AppComponent3
import app.di.AppComponentFactory
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.model.devconfig.ConfigureDeepLink
import com.zennolix.android.model.devconfig.DebugConfiguration
import com.zennolix.android.model.devconfig.DeepLinkDevConfig
import com.zennolix.android.model.devconfig.DevConfig
import com.zennolix.android.model.devconfig.DevConfigDialog
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

class ConfigureDeepLinkHandler(private val moduleFactory: AppComponentFactory) : DeepLinkHandler {
    /**
     * Null until the first handle or getModule call, and once set it is never replaced.
     */
    private var module: AppComponent3? = null

    @Synchronized
    private fun getOrCreateModule(context: Context): AppComponent3 {
        module?.let { return it }

        val preferences =
            context.getSharedPreferences("devConfiguration", Context.MODE_PRIVATE)
        // A deep link queued before a restart takes precedence over the stored settings
        val deepLink = DebugConfiguration.takeDeepLink(preferences)
        // A queued link that fails to parse throws JsonDataException from here, and no component
        // is created.
        val configuration: DevConfig? = if (deepLink != null) {
            DeepLinkDevConfig(parseDeepLink(deepLink))
        } else {
            DebugConfiguration.fromPrefs(preferences)
        }
        return moduleFactory.createComponent(context, configuration)
            .also { module = it }
    }

    private fun parseDeepLink(deepLinkJson: String): ConfigureDeepLink {
        // Uses the component's Moshi once it exists and a plain instance before that, so links can
        // be parsed before startup.
        val moshi = module?.moshi ?: Moshi.Builder().build()
        val adapter = moshi.adapter(ConfigureDeepLink::class.java)
        val result = adapter.fromJson(deepLinkJson)
            ?.takeIf { it.isConfigValid() }
        // A null parse result and a config rejected by isConfigValid both end as
        // JsonDataException.
        return result ?: throw JsonDataException()
    }

    @Synchronized
    override fun handle(context: Context, intent: Intent) {
        val data: Uri? = intent.data?.takeIf { it.scheme == "zennolix" && it.host == "configure" }
        data?.let {
            // A link without a json parameter parses {} and fails only if isConfigValid rejects
            // it.
            val json = it.getQueryParameter("json") ?: "{}"
            val linkData = try {
                parseDeepLink(json)
            } catch (e: Exception) {
                CrashLogger.d {
                    "invalid configuration: ${e.describeThrowable()}"
                }
                getOrCreateModule(context).run {
                    val dialog = DevConfigDialog.InvalidConfig.getDialog(activityProvider)
                    dialogsHost.showOrQueue(dialog)
                }
                return
            }

            val preferences =
                context.getSharedPreferences("devConfiguration", Context.MODE_PRIVATE)
            DebugConfiguration.saveConfig(
                preferences,
                linkData.debugMode,
                linkData.analytics
            )

            // The running component already holds the old settings, so the link is kept to be
            // applied on the next start.
            module?.let {
                CrashLogger.d { "module already initialized, queue restart..." }

                DebugConfiguration.saveDeepLink(preferences, json)

                getOrCreateModule(context).run {
                    val dialog = DevConfigDialog.RestartApp.getDialog(activityProvider)
                    dialogsHost.showOrQueue(dialog)
                }
            } ?: run {
                module =
                    moduleFactory.createComponent(context, DeepLinkDevConfig(linkData))
            }
        }
    }

    override fun getModule(context: Context): AppComponent3 {
        return module ?: run {
            getOrCreateModule(context)
        }
    }

    companion object
}
