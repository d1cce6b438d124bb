/*
 * Builds a two-line label with the flag's name first and its current prefs value second.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class ForMeHintLabel(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "isForMeFavoriteHintDisabled\n${prefs.isForMeFavoriteHintDisabled}"
}
