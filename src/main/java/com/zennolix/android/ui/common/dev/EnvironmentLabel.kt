/*
 * Formats the given environment string as a label, e.g. "Environment=prod".
 */
package com.zennolix.android.ui.common.dev

class EnvironmentLabel(private val env: String) : () -> String {
    override fun invoke(): String = "Environment=$env"
}
