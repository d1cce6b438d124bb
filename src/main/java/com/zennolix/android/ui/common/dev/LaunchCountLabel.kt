/*
 * Builds the two-line text launchCount followed by its stored value, read on each call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class LaunchCountLabel(private val prefs: Prefs) : () -> String {
    override fun invoke() = "launchCount\n${prefs.launchCount}"
}
