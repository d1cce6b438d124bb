/*
 * Acts as a no-argument reference to ShopRepository.getCatalogs: invoking it calls getCatalogs on
 * the repository given at construction and returns that list of Catalog2 entries.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Catalog2
import app.data.ShopRepository
import kotlin.jvm.internal.FunctionReference

private class CatalogsGetter(receiver: ShopRepository) : FunctionReference(0, receiver, ShopRepository::class.java, "getCatalogs", "getCatalogs()Ljava/util/List;", 0), () -> List<Catalog2> {
    override fun invoke(): List<Catalog2> = (receiver as ShopRepository).getCatalogs()
}
