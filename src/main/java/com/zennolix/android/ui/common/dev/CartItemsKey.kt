/*
 * Supplies the fixed key text cartItems every time it is invoked.
 */
package com.zennolix.android.ui.common.dev

private object CartItemsKey : () -> String {
    override fun invoke() = "cartItems"
}
