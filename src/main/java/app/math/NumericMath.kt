/*
 * The companion holds numeric extension helpers: sign, rounding of Float and Double to Int or
 * Long, and Float truncation toward zero. Every rounding helper throws IllegalArgumentException on
 * NaN.
 */
package app.math

internal open class NumericMath : NumericBase() {
    companion object {
        fun Long.sign(): Int {
            val value: Long = this
            return if (value < 0L) -1 else (if (value > 0L) 1 else 0)
        }

        /**
         * Math.round rounds half up, e.g. 2.5 gives 3 and -2.5 gives -2; values beyond the Int
         * range are clamped before rounding.
         */
        fun Double.roundToInt(): Int {
            val value: Double = this
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Values outside the Int range are clamped to its bounds.
            return if (value > 2.147483647E9) Int.MAX_VALUE
            else if (value < -2.147483648E9) Int.MIN_VALUE
            else Math.round(value).toInt()
        }

        /**
         * Truncates toward zero, e.g. 2.7 gives 2.0 and -2.7 gives -2.0; NaN and infinities are
         * returned unchanged.
         */
        fun Float.truncate(): Float {
            val value: Float = this
            return if (!java.lang.Float.isNaN(value) && !java.lang.Float.isInfinite(value)) (if (value > 0.0F) Math.floor(value.toDouble()) else Math.ceil(
                value.toDouble()
            )).toFloat() else value
        }

        /**
         * Math.round(Float) saturates at the Int bounds, so no explicit clamping is needed here.
         */
        fun Float.roundToInt(): Int {
            val value: Float = this
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(value)
            }
        }

        /**
         * Math.round(Double) saturates at the Long bounds for out-of-range values.
         */
        fun Double.roundToLong(): Long {
            val value: Double = this
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(value)
            }
        }

        /**
         * Widens to Double and reuses Double.roundToLong, so NaN still throws.
         */
        fun Float.roundToLong(): Long {
            return this.toDouble().roundToLong()
        }
    }
}
