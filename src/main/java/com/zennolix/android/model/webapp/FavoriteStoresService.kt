package com.zennolix.android.model.webapp

import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import app.data.ShopRepository
import app.favorites.FavoritesManager
import okio.ByteString
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.Single.defer

class FavoriteStoresService(
    private val dm: ContentRepository,
    private val contentRepo: ShopRepository,
    private val favoritesRepo: FavoritesManager
) {

    /**
     * Ensures that retailer [retailerId] is added to favorites. On absent data tries
     * to load the data on the fly. If loading fails emits an exception.
     */
    fun ensureRetailerFavorite(retailerId: ByteString): Completable {
        // Already a favorite: completes without reading content or loading anything.
        return if (favoritesRepo.getRetailerById(retailerId) != null) {
            Completable.complete()
        } else {
            // defer postpones the lookup and load until subscription.
            defer { loadRetailerOrFetch(retailerId) }
                .doOnSuccess { cacheRetailer(it) }
                .ignoreElement()
        }
    }

    /**
     * Ensures that shop [shopId] is added to favorites. On absent data tries
     * to load the data on the fly. If loading fails emits an exception.
     */
    fun ensureShopFavorite(shopId: ByteString): Completable {
        return if (favoritesRepo.getShopById(shopId) != null) {
            Completable.complete()
        } else {
            defer { loadShopOrFetch(shopId) }
                .doOnSuccess { cacheShop(it) }
                .ignoreElement()
        }
    }

    /**
     * Waits for favorites sync, then emits all favorite shops and retailers,
     * or completes empty when there are none.
     */
    fun observeFavorites(): Maybe<Pair<Collection<Shop>, Collection<Retailer>>> {
        // Favorites are read only after sync completes, at subscription time rather than at call
        // time.
        return favoritesRepo.getSyncCompletable().andThen(
            Maybe.defer { loadFavoritesOrEmpty() }
        )
    }

    fun removeRetailerFavorite(retailerId: ByteString) {
        // Toggles membership, so this removes only when the retailer is currently a favorite.
        favoritesRepo.toggleRetailerById(retailerId)
    }

    fun removeShopFavorite(shopId: ByteString) {
        // Toggles membership, so this removes only when the shop is currently a favorite.
        favoritesRepo.toggleShopById(shopId)
    }

    private fun loadRetailerOrFetch(retailerId: ByteString): Single<Retailer> {
        val retailer = contentRepo.getRetailer(retailerId)

        return if (retailer == null) {
            // Loads into the repository, then reads it back; fetchRetailer ignores the load
            // status.
            dm.loadRetailers(listOf(retailerId)).map {
                fetchRetailer(retailerId, it)
            }
        } else {
            Single.just(retailer)
        }
    }

    private fun loadShopOrFetch(shopId: ByteString): Single<Shop> {
        val shop = contentRepo.getShop(shopId)

        return if (shop == null) {
            dm.loadShops(setOf(shopId), false).map {
                fetchShop(shopId, it)
            }
        } else {
            Single.just(shop)
        }
    }

    private fun fetchRetailer(retailerId: ByteString, result: ContentRepository.ResultStatus): Retailer {
        // Still absent after loading: the plain Exception fails the returned Completable.
        return contentRepo.getRetailer(retailerId) ?: throw Exception()
    }

    private fun fetchShop(shopId: ByteString, result: ContentRepository.ResultStatus): Shop {
        // Still absent after loading: the plain Exception fails the returned Completable.
        return contentRepo.getShop(shopId) ?: throw Exception()
    }

    private fun cacheRetailer(retailer: Retailer) {
        favoritesRepo.addRetailerIfAbsent(retailer)
    }

    private fun cacheShop(shop: Shop) {
        favoritesRepo.addShopIfAbsent(shop)
    }

    private fun loadFavoritesOrEmpty(): Maybe<Pair<Collection<Shop>, Collection<Retailer>>> {
        val result = favoritesRepo.shops to favoritesRepo.retailers
        return when {
            // Empty only when both collections are empty; if either has items, the pair is
            // emitted.
            result.first.isEmpty() && result.second.isEmpty() -> Maybe.empty()
            else -> Maybe.just(result)
        }
    }
}
