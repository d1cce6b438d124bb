/*
 * Builds the two-line text isVerticalsHintsShown followed by its stored value, read on each call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class VerticalsHintsLabel(private val prefs: Prefs) : () -> String {
    override fun invoke() = "isVerticalsHintsShown\n${prefs.isVerticalsHintsShown}"
}
