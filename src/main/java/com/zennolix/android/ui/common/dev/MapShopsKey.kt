/*
 * Supplies the fixed key text mapShops every time it is invoked.
 */
package com.zennolix.android.ui.common.dev

private object MapShopsKey : () -> String {
    override fun invoke() = "mapShops"
}
