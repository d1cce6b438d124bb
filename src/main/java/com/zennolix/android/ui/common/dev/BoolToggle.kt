/*
 * Flips the stored isOffersDifferentPricesTutorialShown flag on each call by reading it and
 * writing back its opposite.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class BoolToggle(private val prefs: Prefs) : () -> Unit {
    override fun invoke() {
        prefs.isOffersDifferentPricesTutorialShown = !prefs.isOffersDifferentPricesTutorialShown
    }
}
