/*
 * Acts as a no-argument reference to ItemDao.getAll: invoking it calls getAll on the DAO given at
 * construction and returns its CartItem2 list.
 */
package com.zennolix.android.ui.common.dev

import app.cart.CartItem2
import app.data.ItemDao
import kotlin.jvm.internal.FunctionReference

private class ItemsProvider(receiver: ItemDao) : FunctionReference(0, receiver, ItemDao::class.java, "getAll", "getAll()Ljava/util/List;", 0), () -> Any? {
    override fun invoke(): List<CartItem2> = (receiver as ItemDao).getAll()
}
