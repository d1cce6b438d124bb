/*
 * Builds two-line text: the label amAllowed over the current prefs.amAllowed value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class AmAllowedText(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "amAllowed\n${prefs.amAllowed}"
}
