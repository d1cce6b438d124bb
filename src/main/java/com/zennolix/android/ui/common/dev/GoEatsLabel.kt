/*
 * Returns the fixed label Go Eats on every call.
 */
package com.zennolix.android.ui.common.dev

private object GoEatsLabel : () -> String {
    override fun invoke() = "Go Eats"
}
