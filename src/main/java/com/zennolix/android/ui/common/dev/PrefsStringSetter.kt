/*
 * Stores the entered string as the failUrl preference, replacing any previous value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class PrefsStringSetter(private val prefs: Prefs) : (String) -> Unit {
    override fun invoke(it: String) {
        prefs.failUrl = it
    }
}
