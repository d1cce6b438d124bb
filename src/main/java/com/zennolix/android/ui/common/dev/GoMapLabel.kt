/*
 * Returns the fixed label Go Map on every call.
 */
package com.zennolix.android.ui.common.dev

private object GoMapLabel : (() -> String) {
    override fun invoke() = "Go Map"
}
