/*
 * Writes each given Int into prefs.updateRestrictedVersionCode, replacing the stored value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class IntPrefApplier(private val prefs: Prefs) : (Int) -> Unit {
    override fun invoke(input: Int) {
        prefs.updateRestrictedVersionCode = input
    }
}
