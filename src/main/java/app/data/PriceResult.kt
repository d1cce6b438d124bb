/*
 * Holds a float from/to pair and a priceIsFrom flag.
 */
package app.data

data class PriceResult(
    val from: Float,
    val to: Float,
    val priceIsFrom: Boolean
)
