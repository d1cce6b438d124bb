/*
 * Returns an executor that posts each task to the main looper's queue.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import android.os.Handler
import android.os.Looper

fun makeDefaultUiThreadExecutor(): (() -> Unit) -> Unit {
    val handler = Handler(Looper.getMainLooper())
    return { handler.post(it) }
}
