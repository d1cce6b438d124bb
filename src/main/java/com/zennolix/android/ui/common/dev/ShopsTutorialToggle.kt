/*
 * Flips the isShopsTutorialShown preference, so repeated invocations alternate between true and
 * false.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class ShopsTutorialToggle(private val prefs: Prefs) : () -> Unit {
    override fun invoke() {
        prefs.isShopsTutorialShown = !prefs.isShopsTutorialShown
    }
}
