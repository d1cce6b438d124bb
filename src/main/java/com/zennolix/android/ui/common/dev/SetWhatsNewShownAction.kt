/*
 * Writes the given boolean to isWhatsNewShown; true and false both pass straight through.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class SetWhatsNewShownAction(
    private val prefs: Prefs
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        prefs.isWhatsNewShown = value
    }
}
