/*
 * Flips isCashbackHintClosed each call, so two calls restore the original value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class ToggleCashbackHintAction(
    private val prefs: Prefs
) : Function0<Unit> {
    override fun invoke() {
        prefs.isCashbackHintClosed = !prefs.isCashbackHintClosed
    }
}
