/*
 * Publishes launcher shortcuts through the platform ShortcutManager on devices from API 26.
 * addShortcut asks the launcher to pin a new shortcut, and isPinned checks the ids of the
 * currently pinned shortcuts. updateShortcut only disables the shortcut with that id, logging any
 * failure.
 */
package app.util

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import rd.ThrowableFormatter

@TargetApi(Build.VERSION_CODES.O)
class AndroidShortcutHandler(private val ctx: Context) :
    CashbackShortcutManager.ShortcutPublisher {

    private val androidShortcutManager = ctx.getSystemService(ShortcutManager::class.java)

    override fun addShortcut(data: CashbackShortcutManager.ShortcutData) {
        // If the launcher cannot accept pin requests, the call returns without doing anything or
        // reporting it.
        if (androidShortcutManager.isRequestPinShortcutSupported) {
            val pinShortcut = ShortcutInfo.Builder(ctx, data.id).apply {
                setShortLabel(data.name)
                setIntent(data.intent)
                setIcon(Icon.createWithResource(ctx, data.resourceIcon))
            }.build()
            // With a null callback, nothing is notified when the user accepts or declines the pin
            // request.
            androidShortcutManager.requestPinShortcut(pinShortcut, null)
        }
    }

    override fun isPinned(id: String) = androidShortcutManager.pinnedShortcuts.any { it.id == id }

    override fun updateShortcut(data: CashbackShortcutManager.ShortcutData) {
        try {
            androidShortcutManager.disableShortcuts(listOf(data.id))
        } catch (ex: RuntimeException) {
            if (CrashLogger.isReportingEnabled()) {
                val error = "Can`t disable shortcut ${data.id}: " + ThrowableFormatter.describeThrowable(
                    ex
                )
                Log.e("Lessy", error, Throwable())
            }
        }
    }
}
