/*
 * Builds a launcher shortcut that opens MainActivity with a cashback id in its extras, and hands
 * it to a publisher picked once at construction from an environment check. The same extra key and
 * id both mark the outgoing intent and let isCashbackShortcut recognise an incoming one.
 * hasShortcut asks the publisher about that id.
 */
package app.util

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import app.build.AppEnvironment
import com.zennolix.android.ui.main.MainActivity
import com.lessy.android.R

class CashbackShortcutManager(private val context: Context) {

    /**
     * Chosen once per instance, so a change in the environment check is not seen until a new
     * manager is created.
     */
    private val publisher: ShortcutPublisher =
            if (AppEnvironment.checks.supportsShortcutManager()) {
                AndroidShortcutHandler(context)
            } else {
                LegacyShortcutHandler(context)
            }

    companion object {
        private const val SHORTCUT_ID_EXTRA = "shortcut_id"
        private const val CASHBACK_SHORTCUT_ID = "cashback_shortcut"

        fun isCashbackShortcut(intent: Intent?): Boolean {
            // A null intent or missing extras gives false through the safe calls, and an extra
            // that is not this exact string compares unequal.
            return intent?.extras?.get(SHORTCUT_ID_EXTRA) == CASHBACK_SHORTCUT_ID
        }
    }

    /**
     * Creates shortcut intent that will be an entry point
     * @return Cashback shortcut intent
     */
    private fun createShortcutIntent(): Intent {
        // ACTION_MAIN plus the id extra is what isCashbackShortcut later looks for when the
        // shortcut launches the activity.
        return Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            putExtra(SHORTCUT_ID_EXTRA, CASHBACK_SHORTCUT_ID)
        }
    }

    private fun createShortcutData(): ShortcutData {
        val shortcutName = context.resources.getString(R.string.shortcutCashbackTitle)
        val shortcutIntent: Intent = createShortcutIntent()
        // Name, icon, intent and id are rebuilt on each call, so the title follows the current
        // resources.
        return ShortcutData(shortcutName, R.mipmap.ic_launcher_cashback, shortcutIntent, CASHBACK_SHORTCUT_ID)
    }

    fun addShortcut() {
        publisher.addShortcut(createShortcutData())
    }

    fun removeShortcut() {
        publisher.updateShortcut(createShortcutData())
    }

    fun hasShortcut(): Boolean {
        return publisher.isPinned(CASHBACK_SHORTCUT_ID)
    }

    interface ShortcutPublisher {
        fun addShortcut(shortcutData: ShortcutData)
        fun updateShortcut(shortcutData: ShortcutData)
        fun isPinned(shortcutId: String): Boolean
    }

    data class ShortcutData(
            val name: String,
            @DrawableRes val resourceIcon: Int,
            val intent: Intent,
            val id: String
    )

}
