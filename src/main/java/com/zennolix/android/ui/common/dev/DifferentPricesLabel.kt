/*
 * Returns the key isOffersDifferentPricesTutorialShown, a newline, then the pref's current value,
 * read fresh each call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class DifferentPricesLabel(
    private val prefs: Prefs
) : Function0<String> {
    override fun invoke(): String {
        return "isOffersDifferentPricesTutorialShown\n" + prefs.isOffersDifferentPricesTutorialShown
    }
}
