/*
 * Flips prefs.isOffersFilterTutorialShown on each call by writing back its negated value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class BooleanPrefToggle(private val prefs: Prefs): (() -> Unit) {
    override fun invoke() {
        prefs.isOffersFilterTutorialShown = !prefs.isOffersFilterTutorialShown
    }
}
