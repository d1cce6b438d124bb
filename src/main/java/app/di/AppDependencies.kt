/*
 * Declares read-only accessors for nine repository-like objects, which
 * AppModuleDelegate.sharedDataStore returns as obtained from AppComponent2. Property names do not
 * follow their types; featureFlags, for example, is an ItemDao.
 */
package app.di

import app.cart3.CartRepository
import app.cart4.CartItemFactory
import app.cart4.CartSyncCoordinator
import app.cart5.CyraVikCounter
import app.cart.groups.NewCartPresenter
import app.data.ItemDao
import app.data.SearchOfferLoader
import com.zennolix.android.data.CyraVikRepository
import newcart.share.NewWelvoFenViewModel

interface AppDependencies {
    val cartRepo: CyraVikRepository

    val syncRepo: SearchOfferLoader

    val experimentsStore: NewCartPresenter

    val featureFlags: ItemDao

    val offersRepo: CartSyncCoordinator

    val analyticsRepo: NewWelvoFenViewModel

    val searchRepo: CyraVikCounter

    val catalogRepo: CartRepository

    val discountsRepo: CartItemFactory
}
