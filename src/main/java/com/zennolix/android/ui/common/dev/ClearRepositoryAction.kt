/*
 * Calls clear on the ShopRepository given at construction each time it is invoked.
 */
package com.zennolix.android.ui.common.dev

import app.data.ShopRepository

private class ClearRepositoryAction(private val receiver: ShopRepository) : () -> Unit {
    override fun invoke() {
        receiver.clear()
    }
}
