/*
 * Lists the installed apps that can handle a mailto send intent and hands them to a callback on
 * the main thread. load2 runs the query in a background task registered through addCancellable.
 * Each matching package becomes one item with its package name, a display label and its icon as a
 * bitmap. Every outcome, including an empty list or ActivityNotFoundException, is delivered
 * through postResult.
 */
package com.yandex.passport.internal.interaction

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem
import com.yandex.passport.legacy.async.Task2
import app.log.LogLevel2
import app.log.Logger2

internal class OpenWithInteraction(
    private val context: Context,
    private val onSuccessMainThread: (List<OpenWithItem>) -> Unit
) : BaseInteraction() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Dots in the label become spaces, so "Mail.Client" turns into "Mail Client".
     */
    private fun getAppLabel(resolveInfo: ResolveInfo): String =
        context.packageManager
            .getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
            .toString()
            .replace('.', ' ')

    private fun loadMailApps() {
        try {
            // The address only shapes a mailto URI for the query, and no message is sent.
            val uri = Uri.fromParts("mailto", "noreplay@mail.example", null)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            val pm = context.packageManager
            val list = pm.queryIntentActivities(intent, 0)
            if (list.isEmpty()) {
                postResult(emptyList())
                return
            }
            // Insertion order is kept, so when two activities share a package, the first one
            // returned supplies the label and icon and the later ones are skipped.
            val preferredApps = linkedMapOf<String, OpenWithItem>()
            for (resolveInfo in list) {
                val packageName = resolveInfo.activityInfo.packageName
                if (preferredApps.containsKey(packageName)) {
                    continue
                }
                preferredApps[packageName] = OpenWithItem(
                    packageName,
                    getAppLabel(resolveInfo),
                    drawableToBitmap(resolveInfo.loadIcon(pm))
                )
            }
            postResult(preferredApps.values.toList())
        } catch (e: ActivityNotFoundException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.ERROR, null, "chooseMailAppClient()", e)
            }
            postResult(emptyList())
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }

        // A drawable with no positive intrinsic size, such as one reporting -1 for its width, gets
        // a 1x1 bitmap instead, because createBitmap needs positive dimensions.
        val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        } else {
            // Single color bitmap will be created of 1x1 pixel
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun postResult(items: List<OpenWithItem>) {
        // The callback runs on the main looper, whichever thread produced the list.
        mainHandler.post { onSuccessMainThread(items) }
    }

    fun load2() {
        addCancellable(Task2.runInBackground { loadMailApps() })
    }
}
