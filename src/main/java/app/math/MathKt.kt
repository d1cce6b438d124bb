/*
 * Top-level extension functions exposing the helpers of NumericMath's companion; each wrapper
 * brings the companion into scope with with and calls its extension of the same name.
 */
package app.math

// Public entry points; the implementations live in NumericMath's companion.
fun Long.sign(): Int = with(NumericMath) { this@sign.sign() }

fun Double.roundToInt(): Int = with(NumericMath) { this@roundToInt.roundToInt() }

fun Float.roundToInt(): Int = with(NumericMath) { this@roundToInt.roundToInt() }

fun Double.roundToLong(): Long = with(NumericMath) { this@roundToLong.roundToLong() }

fun Float.roundToLong(): Long = with(NumericMath) { this@roundToLong.roundToLong() }

fun Float.truncate(): Float = with(NumericMath) { this@truncate.truncate() }
