/*
 * Read currency symbol and position, falling back to defaults when absent.
 */
package app.cart

fun CartItem2?.currencySymbolOrDefault(): String = this?.run { currency } ?: "₽"

fun CartItem2?.currencyPositionOrDefault(): Side = this?.run { currencyPosition } ?: Side.default
