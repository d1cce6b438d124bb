/*
 * Helpers for widget code: one finds the launcher's package, and one picks the widget size to
 * report for the current orientation.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.image.isLandscape

fun Context.getHomeScreenPackageName(): String? {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    // Resolves the default home activity; the result is null when none resolves.
    val res = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return res?.activityInfo?.packageName
}

fun Bundle.getWidgetSize(context: Context): Pair<Int, Int> {
    val minHeight = getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
    val maxHeight = getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    val minWidth = getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    val maxWidth = getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)

    val isPortraitMode = !context.resources.isLandscape()
    // Portrait pairs min width with max height, and landscape pairs max width with min height.
    // E.g. widths 100..200 and heights 150..300 give (100, 300) in portrait.
    return when {
        isPortraitMode -> minWidth to maxHeight
        else -> maxWidth to minHeight
    }
}
