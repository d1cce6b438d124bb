/*
 * Returns the shop repository's compilations, fetched anew on each invoke on the caller's thread.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Compilation
import app.data.ShopRepository

class ShopCompilationsProvider(
    private val receiver: ShopRepository
) : Function0<List<Compilation>> {
    override fun invoke(): List<Compilation> {
        return receiver.getCompilations()
    }
}
