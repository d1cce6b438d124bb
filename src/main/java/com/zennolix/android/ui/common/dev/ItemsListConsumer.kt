/*
 * Passes each received list of CartItem2 entries unchanged to the dev menu's submitItems.
 */
package com.zennolix.android.ui.common.dev

import app.cart.CartItem2

private class ItemsListConsumer(private val devMenu: DevMenu) : (List<CartItem2>) -> Unit {
    override fun invoke(it: List<CartItem2>) {
        devMenu.submitItems(it)
    }
}
