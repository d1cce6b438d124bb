/*
 * Removes all WebView cookies. From API 22 the CookieManager removal is followed by flush; older
 * devices go through the deprecated CookieSyncManager.
 */
package com.yandex.passport.internal.ui.common.web

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

internal object CookieCleaner {
    @Suppress("DEPRECATION")
    private fun clearLegacyCookies(context: Context) {
        // The sync manager instance has to exist before cookies are removed on older APIs, and the
        // final sync writes the removal to storage.
        CookieSyncManager.createInstance(context).run {
            startSync()
            CookieManager.getInstance().apply {
                removeAllCookie()
                removeSessionCookie()
            }
            stopSync()
            sync()
        }
    }

    fun clearCookies(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().apply {
                removeAllCookies(null)
                flush()
            }
        } else {
            clearLegacyCookies(context)
        }
    }
}
