/*
 * Two-line label of the isCashbackHintClosed key and its current value, read per call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class CashbackHintLabel(
    private val prefs: Prefs
) : Function0<String> {
    override fun invoke(): String {
        return "isCashbackHintClosed\n" + prefs.isCashbackHintClosed
    }
}
