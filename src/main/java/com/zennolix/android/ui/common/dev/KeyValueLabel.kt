/*
 * Joins key and value with a newline, so key a and value 1 give a, newline, 1.
 */
package com.zennolix.android.ui.common.dev

private class KeyValueLabel(private val key: String, private val value: Any?) : () -> String {
    override fun invoke() = "$key\n$value"
}
