package deeplinks

import android.net.Uri
import app.image.getAppComponent
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import okio.ByteString

/**
 * The app's own links to a shop's and a retailer's page: the link templates of the search bar
 * config (deeplinks.shop, .retailer and .default), with the shop's or retailer's uuid added under
 * the name the web app reads it by (shopUuid, retailerUuid).
 */
object DeepLinks {
    fun shopLink(parentUi: RootUi, shopId: ByteString): DeepLinkUri =
        withUuid(deepLinks(parentUi).shop, "shopUuid", shopId)

    fun retailerLink(parentUi: RootUi, retailerId: ByteString): DeepLinkUri =
        withUuid(deepLinks(parentUi).retailer, "retailerUuid", retailerId)

    fun defaultLink(parentUi: RootUi, isExternal: Boolean): DeepLinkUri =
        DeepLinkUri(deepLinks(parentUi).default, isExternal)

    private fun deepLinks(parentUi: RootUi): CalibratorResponse.DeepLinks =
        parentUi.activity.getAppComponent().shoppingListStore.getSearchBar()?.deepLinks ?: CalibratorResponse.DeepLinks()

    private fun withUuid(template: String, key: String, id: ByteString): DeepLinkUri =
        DeepLinkUri(Uri.parse(template).buildUpon().appendQueryParameter(key, id.uuidToString()).build(), false)
}
