package deeplinks

import android.net.Uri
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's own links to a shop and to a retailer. Nothing in the tree names a separate shop or
 * retailer page, so both open the map deep link (host "map" of DeepLinkRouter) with the uuid in
 * its "json" parameter, the shopUuids/retailerUuids that MapController.createFromDeepLink filters
 * and focuses on; the default link is that map link with neither.
 */
object DeepLinks {

    fun shopLink(parentUi: RootUi, shopId: ByteString): DeepLinkUri = mapLink("shopUuids", shopId, false)

    fun retailerLink(parentUi: RootUi, retailerId: ByteString): DeepLinkUri = mapLink("retailerUuids", retailerId, false)

    fun defaultLink(parentUi: RootUi, isExternal: Boolean): DeepLinkUri = mapLink(null, null, isExternal)

    private fun mapLink(field: String?, id: ByteString?, isExternal: Boolean): DeepLinkUri {
        val builder = Uri.Builder().scheme("zennolix").authority("map")
        if (field != null && id != null) {
            val json = JSONObject().put(field, JSONArray().put(id.uuidToString()))
            builder.appendQueryParameter("json", json.toString())
        }
        return DeepLinkUri(builder.build(), isExternal)
    }
}
