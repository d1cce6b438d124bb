/*
 * Flips prefs.isScannerFabTutorialShown on each call by writing back its negated value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class ToggleFlagAction(private val prefs: Prefs) : (() -> Unit) {
    override fun invoke() {
        prefs.isScannerFabTutorialShown = !prefs.isScannerFabTutorialShown
    }
}
