/*
 * Converts cart items to and from a shared cart through the share API. createShare splits items
 * into user-made custom items and web items, stamps each web item with its offer status at the
 * current time, uploads them and returns the share URL. getShare downloads a share and rebuilds
 * cart items from it. Both block on the network call, so they must run off the main thread.
 */
package app.data

import androidx.annotation.WorkerThread
import app.cart.CartItem2
import app.cart4.CartItemFactory
import com.zennolix.android.dto.ShareobDataDto
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.api.ShareobApi
import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem

class ShareRepository(
    private val time: TimeSource,
    private val shareobApi: ShareobApi,
    private val cartItemCreateDelegate: CartItemFactory
) {

    @WorkerThread
    fun createShare(items: List<CartItem2>): String {
        var customItems = arrayListOf<DataSyncCustomCartItem>()
        var webItems = arrayListOf<DataSyncCartItem>()
        for (item in items) {
            // User-made items go into the custom list. All other items are converted to web items.
            if (item.isUser) {
                customItems.add(DataSyncCustomCartItem(item))
            } else {
                // Items for which fromCartItem returns null are left out of the share without an
                // error.
                DataSyncCartItem.fromCartItem(item)?.let {
                    // The status is computed once here from the injected time source, so the
                    // recipient sees the status at sharing time.
                    it.offerStatusTransient = it.offerStatus(time)
                    webItems.add(it)
                }
            }
        }
        return shareobApi.createShare(ShareobDataDto(items = webItems, customItems = customItems)).blockingGet()
            .url
    }

    @WorkerThread
    fun getShare(shareId: String): List<CartItem2> {
        return shareobApi.getShare(shareId)
            .map { dto ->
                val customItems = dto.customItems.map { it.toCartItem() }
                val webItems = dto.items.map { cartItemCreateDelegate.buildCartItem(it) }
                // Custom items come before web items, so the original interleaving of the shared
                // list is not kept.
                customItems + webItems
            }
            .blockingGet()
    }
}
