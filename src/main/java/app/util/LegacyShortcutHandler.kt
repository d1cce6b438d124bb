/*
 * Manages shortcuts on older launchers through broadcast intents, and pinned state can't be
 * queried. Adding sends an uninstall broadcast for the same name and intent, then sends the
 * install broadcast from the final receiver. This removes any existing copy before it is
 * re-created. Updating sends only the uninstall broadcast.
 */
package app.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LegacyShortcutHandler(private val ctx: Context) :
    CashbackShortcutManager.ShortcutPublisher {

    override fun isPinned(id: String) = false

    private fun buildLegacyIntent(data: CashbackShortcutManager.ShortcutData): Intent {
        return Intent().apply {
            putExtra("android.intent.extra.shortcut.NAME", data.name)
            putExtra("android.intent.extra.shortcut.INTENT", data.intent)
            // Both addShortcut and updateShortcut use this intent, and it carries the uninstall
            // action.
            action = "com.android.launcher.action.UNINSTALL_SHORTCUT"
        }
    }

    override fun addShortcut(data: CashbackShortcutManager.ShortcutData) {
        val intent = buildLegacyIntent(data)
        val sender = Intent().apply {
            putExtra("android.intent.extra.shortcut.INTENT", data.intent)
            putExtra("android.intent.extra.shortcut.NAME", data.name)
            putExtra(
                "android.intent.extra.shortcut.ICON_RESOURCE",
                Intent.ShortcutIconResource.fromContext(ctx, data.resourceIcon)
            )
            action = "com.android.launcher.action.INSTALL_SHORTCUT"
        }
        // The final result receiver runs after every other receiver has handled the uninstall,
        // which orders the install strictly after it.
        context@ ctx.sendOrderedBroadcast(
            intent,
            null,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The outer context sends the broadcast; the receiver's own context parameter
                    // is not used.
                    this@LegacyShortcutHandler.ctx.sendBroadcast(sender)
                }
            },
            null,
            Activity.RESULT_OK,
            null,
            null
        )
    }

    override fun updateShortcut(data: CashbackShortcutManager.ShortcutData) {
        val intent = buildLegacyIntent(data)
        ctx.sendBroadcast(intent)
    }
}
