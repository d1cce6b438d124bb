/*
 * Reads the current process's importance from ActivityManager. Values up to IMPORTANCE_VISIBLE,
 * where lower means more important, count as foreground.
 */
package app.update

import android.app.ActivityManager

class ProcessStateReader {

    fun getProcessState(): ProcessState {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            ProcessState.FOREGROUND
        } else {
            ProcessState.BACKGROUND
        }
    }

}
