/*
 * Flips isForMeFavoriteHintDisabled in prefs on each call, so two calls restore it.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class ToggleForMeHintAction(private val prefs: Prefs) : () -> Unit {
    override fun invoke() {
        prefs.isForMeFavoriteHintDisabled = !prefs.isForMeFavoriteHintDisabled
    }
}
