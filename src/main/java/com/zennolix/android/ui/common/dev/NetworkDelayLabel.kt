/*
 * Builds a two-line label with "networkDelay" first and the current prefs value second.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class NetworkDelayLabel(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "networkDelay\n${prefs.networkDelay}"
}
