/*
 * Writes the given number to prefs as the pause time.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class LongPrefSetter(private val prefs: Prefs) : (Long) -> Unit {
    override fun invoke(time: Long) {
        prefs.pauseTime = time
    }
}
