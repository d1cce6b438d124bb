/*
 * Returns the string given at construction, unchanged, on every call.
 */
package com.zennolix.android.ui.common.dev

private class ValueProvider(private val value: String) : () -> String {
    override fun invoke() = value
}
