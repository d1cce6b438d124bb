/*
 * Bundles an offer with shops paired to float values, a conditions string and an optional recipe
 * kind.
 */
package app.data

import app.cart.Offer2
import app.cart.RecipeKind
import com.zennolix.android.model.entity.Shop

data class OfferWithShops(
    val offer: Offer2,
    val shops: List<Pair<Shop, Float>>,
    val conditions: String,
    val drugsType: RecipeKind?
)
