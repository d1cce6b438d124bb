/*
 * Publishes launcher shortcuts that open MainActivity screens, but only where the app's
 * environment checks report shortcut support. updateShortcuts is the one public entry: it adds the
 * whole set when none exist or the stored shortcut version is below 7, and otherwise only removes
 * the coupons shortcut when coupons are disabled. Each shortcut carries an ACTION_VIEW deep link
 * from createIntent, and one lazily fetched ShortcutManager serves every query and update.
 */
package app.util

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import app.build.AppEnvironment
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.main.MainActivity
import com.lessy.android.R

class DynamicShortcuts(private val context: Context, private val prefs: Prefs) {
    private val resources = context.resources
    private val couponsShortcutId = "CouponsShortcut"
    /**
     * The service is never requested before updateShortcuts passes the support check, since every
     * caller of getShortcutManager runs after it; once created, the same manager is reused.
     */
    private val shortcutManagerLazy = lazy { createShortcutManager() }

    companion object

    private fun createIntent(path: String, utmMedium: String) =
        Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            val json = """{"utmSource":"shortcut", "utmMedium":"$utmMedium"}"""
            data = Uri.parse("zennolix://$path?json=$json")
        }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun buildCartShortcut(): ShortcutInfo = ShortcutInfo.Builder(context, "CartShortcut")
        .setShortLabel(resources.getString(R.string.shortcutCartShort))
        .setLongLabel(resources.getString(R.string.shortcutCart))
        .setIcon(Icon.createWithResource(context, R.drawable.cart_shortcut))
        .setIntent(createIntent("shoppinglist", "cart"))
        .setRank(2) // Shortcut priority - 0 being the most important
        .build()

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun buildCouponsShortcut(): ShortcutInfo = ShortcutInfo.Builder(context, couponsShortcutId)
        .setShortLabel(resources.getString(R.string.shortcutCoupons))
        .setLongLabel(resources.getString(R.string.shortcutCoupons))
        .setIcon(Icon.createWithResource(context, R.drawable.coupons_shortcut))
        .setIntent(createIntent("wallet", "coupon"))
        .setRank(1) // Shortcut priority - 0 being the most important
        .build()

    /**
     * Ranks run scanner 0, coupons 1, cart 2, map 3; when the flag is true the coupons slot is
     * null and listOfNotNull drops it, leaving three shortcuts.
     */
    private fun buildShortcuts(isDisableNotBelarusShortcuts: Boolean): List<ShortcutInfo> = listOfNotNull(
        buildScannerShortcut(),
        if (isDisableNotBelarusShortcuts) null else buildCouponsShortcut(),
        buildCartShortcut(),
        buildMapShortcut()
    )

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun buildMapShortcut(): ShortcutInfo = ShortcutInfo.Builder(context, "MapShortcut")
        .setShortLabel(resources.getString(R.string.shortcutMapShort))
        .setLongLabel(resources.getString(R.string.shortcutMap))
        .setIcon(Icon.createWithResource(context, R.drawable.map_shortcut))
        .setIntent(createIntent("map", "map"))
        .setRank(3) // Shortcut priority - 0 being the most important
        .build()

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun buildScannerShortcut(): ShortcutInfo = ShortcutInfo.Builder(context, "ScannerShortcut")
        .setShortLabel(resources.getString(R.string.shortcutScanner))
        .setLongLabel(resources.getString(R.string.shortcutScanner))
        .setIcon(Icon.createWithResource(context, R.drawable.scan_shortcut))
        .setIntent(createIntent("scanner", "scan"))
        .setRank(0)
        .build()

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun hasCouponsShortcut(): Boolean = getShortcutManager().dynamicShortcuts.any { it.id == couponsShortcutId }

    fun updateShortcuts(isDisableCoupons: Boolean) {
        if (!AppEnvironment.checks.isShortcutsSupported()) {
            return
        }

        // After a full add the version is stamped 7, so later calls that find shortcuts present
        // skip this branch and only consider removing coupons.
        if (!hasDynamicShortcuts() || isMigrationNeeded()) {
            getShortcutManager().addDynamicShortcuts(buildShortcuts(isDisableCoupons))
            prefs.dynamicShortcutsVersion = 7L
        } else if (isDisableCoupons && hasCouponsShortcut()) {
            try {
                getShortcutManager().removeDynamicShortcuts(listOf(couponsShortcutId))
            } catch (ise: IllegalStateException) {
                CrashLogger.e { "Unable delete coupons shortcut: ${ise.describeThrowable()}" }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcutManager(): ShortcutManager = context.getSystemService(ShortcutManager::class.java)

    private fun getShortcutManager() = shortcutManagerLazy.value

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun hasDynamicShortcuts() = getShortcutManager().dynamicShortcuts.isNotEmpty()

    /**
     * Any stored value below 7, such as 6, counts as outdated and makes updateShortcuts re-add the
     * full set.
     */
    private fun isMigrationNeeded() = prefs.dynamicShortcutsVersion < 7L
}
