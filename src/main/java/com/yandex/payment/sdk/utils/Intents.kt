package com.yandex.payment.sdk.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object Intents {
    /**  Returns sample SBP intent */
    internal val sampleSpbIntent: Intent
        get() {
            // This URI is only used to ask which apps handle SBP links. It is never opened.
            val uri = Uri.parse("https://qr.nspk.ru/")
            return getSbpIntent(uri)
        }

    internal fun getSbpIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
    }

    /**  Checks if the sample SBP intent is handled by any app that does not handle plain web links. */
    internal fun hasSpecializedSbpHandlers(context: Context): Boolean {
        return hasSpecializedHandlerIntents(context, sampleSpbIntent)
    }

    internal fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // A plain web link, to list the packages that open ordinary links, such as browsers.
        val browser = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.example.com")
        )
        val handlers = packageManager
            .queryIntentActivities(browser, 0)
            .map { it.activityInfo.packageName }
        val specializedActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
        val activityNames = specializedActivities
            .map { it.activityInfo.packageName }
        // True when a package that handles the given intent does not handle plain web links. Packages
        // are compared by name, not by activity.
        return activityNames.subtract(handlers).isNotEmpty()
    }
}
