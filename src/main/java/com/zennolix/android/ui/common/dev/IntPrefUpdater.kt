/*
 * Writes each given Int into prefs.failTimes, replacing the stored value on every call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class IntPrefUpdater(private val prefs: Prefs) : (Int) -> Unit {
    override fun invoke(input: Int) {
        prefs.failTimes = input
    }
}
