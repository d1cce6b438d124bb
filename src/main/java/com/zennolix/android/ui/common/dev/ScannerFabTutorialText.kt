/*
 * Builds two-line text: the label isScannerFabTutorialShown over the current prefs flag value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class ScannerFabTutorialText(private val prefs: Prefs) : () -> String {
    override fun invoke() = "isScannerFabTutorialShown\n${prefs.isScannerFabTutorialShown}"
}
