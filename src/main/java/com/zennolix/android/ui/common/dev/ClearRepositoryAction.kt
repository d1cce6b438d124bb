package com.zennolix.android.ui.common.dev

import app.data.ShopRepository
import kotlin.jvm.internal.FunctionReference

/**
 * Bound to one ShopRepository; each call clears it again.
 */
private class ClearRepositoryAction(receiver: ShopRepository) : FunctionReference(0, receiver, ShopRepository::class.java, "clear", "clear()V", 0), () -> Unit {
    override fun invoke() {
        (receiver as ShopRepository).clear()
    }
}
