/*
 * Flips the stored isVerticalsHintsShown flag on each call by writing back the opposite of its
 * current value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class VerticalsHintsToggle(private val prefs: Prefs) : () -> Unit {
    override fun invoke() {
        prefs.isVerticalsHintsShown = !prefs.isVerticalsHintsShown
    }
}
