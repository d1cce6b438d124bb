/*
 * Saves the input to prefs.mosaicPageSlug, then calls navigateToScreen with backOff true.
 */
package com.zennolix.android.ui.common.dev

private class InappSlugSetter(devMenu: DevMenu) : ((String) -> Unit) by {
    with(devMenu) {
        prefs.mosaicPageSlug = it
        navigateToScreen(backOff = true)
    }
}
