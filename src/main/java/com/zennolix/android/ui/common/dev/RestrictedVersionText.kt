/*
 * Builds two-line text: the label updateRestrictedVersionCode over the value currently stored in
 * prefs.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class RestrictedVersionText(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "updateRestrictedVersionCode\n${prefs.updateRestrictedVersionCode}"
}
