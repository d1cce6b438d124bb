/*
 * Stores each received Long as prefs.mockTime, without any range check.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class MockTimeSetter(private val prefs: Prefs) : (Long) -> Unit {
    override fun invoke(it: Long) {
        prefs.mockTime = it
    }
}
