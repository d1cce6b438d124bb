/*
 * Loads one search offer from the search API on the calling thread and turns it into the cart's
 * offer model. loadOffer picks the meta or plain endpoint and sends coordinates when a location is
 * given. It logs the request and result when crash logging is enabled, then builds an OfferEntity
 * from sorted segments and parsed prices. For meta offers it wraps that entity in a MetaOffer with
 * a price range, and it pairs each nearest partner shop with a price. fetchOffer is the public
 * entry and asks for a plain offer with no location.
 */
package app.data

import android.util.Log
import androidx.annotation.WorkerThread
import app.cart.MetaOffer
import app.cart.Offer2
import app.cart.RecipeKind
import app.util.CrashLogger
import app.util.parseEnum
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.SearchOfferLoadError
import com.zennolix.android.data.SegmentsLoadError
import com.zennolix.android.dto.SearchOffer
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.OfferEntity
import com.zennolix.android.model.entity.PriceRange
import com.zennolix.android.model.entity.Segment
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.macros.PlaceholderResolver

class SearchOfferLoader(private val time: TimeSource, private val searchApi: SearchApi) {

    // Shop price used when the offer is not a meta offer
    private var defaultPrice = 0f

    @WorkerThread
    fun fetchOffer(offerId: String): Offer2 {
        // With a null location, both coordinates are sent as null, and only the offer is returned;
        // shops, conditions and kind are dropped.
        return loadOffer(offerId, null, false).offer
    }

    // Reads "new"/"old" prices, falling back to a "from"/"to" range; values are divided by 100
    private fun parsePriceRange(range: Map<String, Any?>): PriceResult {
        // Example: {"from": 1500.0} gives from 15.0, to 0.0 and priceIsFrom true. Values must
        // already be Doubles, because an Int fails the cast and falls through to 0.
        var isFromPrice = false
        val from = (range["new"] as? Double)
            ?: (range["from"] as? Double)?.let { isFromPrice = true; it }
            ?: (((range["new"] as? Map<*, *>)?.get("from")) as? Double)?.let { isFromPrice = true; it }
            ?: 0.0
        val to = (range["old"] as? Double) ?: (range["to"] as? Double) ?: 0.0
        return PriceResult(from = from.toFloat() / 100f, to = to.toFloat() / 100f, priceIsFrom = isFromPrice)
    }

    @WorkerThread
    private fun loadOffer(offerId: String, location: AndroidLocation?, isMeta: Boolean): OfferWithShops {
        // Coordinates are formatted by PlaceholderResolver, and both stay null when no location is
        // given.
        val lat = location?.let { PlaceholderResolver.format(it.latitude) }
        val lng = location?.let { PlaceholderResolver.format(it.longitude) }
        val logger = CrashLogger
        if (logger.isLoggingEnabled()) {
            val message = "getSearchOffer for offerId=$offerId, isMeta=$isMeta, lat = $lat, lng = $lng"
            // The class tag is taken from a fresh Throwable, so this stack capture happens only
            // while logging is enabled.
            Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // blockingGet holds the calling thread until the API answers, hence the WorkerThread
        // annotation. A null result is turned into SearchOfferLoadError.
        val offer = (if (isMeta) searchApi.getMetaOffer(offerId, lat, lng, null) else searchApi.getOffer(offerId, lat, lng, null)).blockingGet() ?: throw SearchOfferLoadError()
        if (logger.isLoggingEnabled()) {
            val message = "search offer result = $offer"
            Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        val offerEntity = buildOfferEntity(offer, isMeta)
        val metaOffer = if (isMeta) {
            val price = parsePriceRange(offer.price)
            MetaOffer(offerEntity, PriceRange(price.from, price.to))
        } else null
        // Meta offers price each shop from its own range's lower bound. Other offers use
        // defaultPrice for every shop.
        val shopsList = offer.partner.nearest.map { Shop(it, offerEntity.retailer) to (if (isMeta) parsePriceRange(it.price).from else defaultPrice) }
        val kind = parseEnum(offer.features?.drugsType, RecipeKind.values())
        // For meta offers the MetaOffer wrapper is returned in place of the bare entity.
        return OfferWithShops(metaOffer ?: offerEntity, shopsList, offer.conditions, kind)
    }

    private fun buildOfferEntity(searchOffer: SearchOffer, isMeta: Boolean): Offer2 {
        // Segments are sorted by ascending level. An offer without segments fails here with
        // SegmentsLoadError.
        val segments = searchOffer.fullSegments
            .map { Segment(it) }
            .sortedWith(SegmentComparator())
            .takeIf { it.isNotEmpty() }
            ?: throw SegmentsLoadError()
        // With fewer than three segments, the last one repeats. For example, levels [1, 2] give
        // first=1, second=2 and third=2, and a single segment fills all three.
        val (first, second, third) = Triple(segments.first(), segments.take(2).last(), segments.take(3).last())
        // Meta offers take their own price from basePrice, while plain offers use price.
        val price = if (isMeta) parsePriceRange(searchOffer.basePrice) else parsePriceRange(searchOffer.price)
        // A calculatedPrice of zero or below yields no CalculatedPrice.
        val calculatedPrice = searchOffer.calculatedPrice
            .takeIf { it > 0 }
            ?.let { CalculatedPrice(searchOffer.calculatedPriceQuantity, it.toFloat(), searchOffer.calculatedPriceUnit, true) }
        return OfferEntity(isMeta, searchOffer, first, second, third, price.from, price.to, time, calculatedPrice, price.priceIsFrom)
    }

    class SegmentComparator : Comparator<Segment> {
        override fun compare(o1: Segment, o2: Segment): Int {
            // Equal levels compare as 0, and sortedWith is stable, so segments on the same level
            // keep their API order.
            return compareValues(o1.level, o2.level)
        }
    }

}
