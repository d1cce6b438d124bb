/*
 * Builds a two-line label with "pauseTime" first and its current prefs value second.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class PauseTimeLabel(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "pauseTime\n${prefs.pauseTime}"
}
