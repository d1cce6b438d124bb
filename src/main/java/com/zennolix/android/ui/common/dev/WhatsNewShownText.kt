/*
 * Builds two-line text: the label isWhatsNewShown over the current prefs flag value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class WhatsNewShownText(private val prefs: Prefs) : () -> String {
    override fun invoke() = "isWhatsNewShown\n${prefs.isWhatsNewShown}"
}
