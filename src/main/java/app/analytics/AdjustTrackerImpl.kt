/*
 * Starts the Adjust SDK as soon as an instance is built, then passes pause, resume and event calls
 * on to the static Adjust API. Only a true AppFlags.isDebug selects the sandbox environment and
 * debug logging. Any other value selects production and error-only logging.
 */
package app.analytics

import android.content.Context
import app.build.AppFlags
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

class AdjustTrackerImpl(context: Context) : AdjustTracker {

    init {
        val debug = AppFlags.isDebug
        val environment = if (debug == true) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", environment).also { config ->
            config.setLogLevel(if (debug == true) LogLevel.DEBUG else LogLevel.ERROR)
        }.also(Adjust::onCreate)
    }

    override fun onActivityPause() {
        Adjust.onPause()
    }

    override fun onActivityResume() {
        Adjust.onResume()
    }

    override fun trackEvent(token: String) {
        // Each call builds a new AdjustEvent from the token alone, with no parameters attached.
        Adjust.trackEvent(AdjustEvent(token))
    }
}
