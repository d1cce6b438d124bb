/*
 * Picks one retailer's catalog and shop results out of a mixed list and derives statuses and
 * counts from them.
 */
package app.location2

import com.zennolix.android.model.NetworkLoader.ResultStatus
import com.zennolix.protobuf.content.v3.mobile.Catalogs
import com.zennolix.protobuf.content.v3.mobile.Shops
import okio.ByteString

internal class RetailerHolder(val retailerId: ByteString, data: List<Any>) {
  val catalogsStatus: ResultStatus
  val shopsStatus: ResultStatus
  val mergedStatus: ResultStatus
  val catalogs: Catalogs?
  val offerCount: Int
  val shops: Shops?
  val shopsCount: Int

  init {
    val catalogResult = data.filterIsInstance<CatalogResult>().firstOrNull()
    // A missing result counts as OK, and only the first result of each type is used.
    catalogsStatus = catalogResult?.result ?: ResultStatus.OK
    val shopsResult = data.filterIsInstance<ShopsResult>().firstOrNull()
    shopsStatus = shopsResult?.result ?: ResultStatus.OK
    mergedStatus = catalogsStatus.merge(shopsStatus)
    catalogs = catalogResult?.catalogs
    // Sums offers across catalogs: catalogs holding 3 and 5 offers give 8, and null lists count as
    // zero.
    offerCount = catalogs?.catalogs?.sumBy { it.offers?.size ?: 0 } ?: 0
    shops = shopsResult?.value
    shopsCount = shops?.shops?.size ?: 0
  }
}
