/*
 * Builds the two-line text homeCatalogDebugMode followed by its stored value, read again on each
 * call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class HomeCatalogDebugLabel(private val prefs: Prefs) : () -> String {
    override fun invoke() = "homeCatalogDebugMode\n${prefs.homeCatalogDebugMode}"
}
