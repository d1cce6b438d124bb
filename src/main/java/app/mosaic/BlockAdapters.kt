/*
 * Builds a lookup from a block type name to the Moshi adapter that parses that type's params. The
 * five keys are all among the names BaseBlock.isKnownType accepts, so authorizationRequest,
 * advert, stories and appBar have no params adapter here.
 */
package app.mosaic

import com.zennolix.android.model.mosaic.MosaicAllShopsParams
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.model.mosaic.MosaicRetailerCollectionShopsParams
import com.zennolix.android.model.mosaic.MosaicRetailerTypeShopsParams
import com.zennolix.android.model.mosaic.MosaicSegmentCarouselParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object BlockAdapters {
    /**
     * Adapters are made from the given Moshi on each call; the declared value type means each
     * params class must implement BlockFactory.
     */
    fun createAdapters(moshi: Moshi): Map<String, JsonAdapter<out BlockFactory>> {
        return mapOf<String, JsonAdapter<out BlockFactory>>(
            "retailerTypeShops" to moshi.adapter(MosaicRetailerTypeShopsParams::class.java),
            "allShopsV2" to moshi.adapter(MosaicAllShopsV2Params::class.java),
            "allShops" to moshi.adapter(MosaicAllShopsParams::class.java),
            "segmentCarousel" to moshi.adapter(MosaicSegmentCarouselParams::class.java),
            "retailerCollectionShops" to moshi.adapter(MosaicRetailerCollectionShopsParams::class.java)
        )
    }
}
