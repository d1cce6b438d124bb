/*
 * Captures the main looper's thread once, when the file is initialized, and fails with an error if
 * there is no main looper.
 */
package ktx

import android.os.Looper

private val mainLooper: Looper = Looper.getMainLooper() ?: error("No main looper")

val mainThread: Thread = mainLooper.thread
