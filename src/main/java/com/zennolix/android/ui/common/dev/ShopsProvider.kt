/*
 * Fetches shops from ShopRepository.getShops on every call and returns the list unchanged.
 */
package com.zennolix.android.ui.common.dev

import app.data.ShopRepository
import com.zennolix.android.model.entity.Shop

private class ShopsProvider(private val repo: ShopRepository) : (() -> List<Shop>) {
    override fun invoke() = repo.getShops()
}
