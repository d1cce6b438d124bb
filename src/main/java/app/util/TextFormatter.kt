/*
 * Formats values for display: distances, offer periods, prices, quantities and hosts, plus
 * debugging text built from toString output. The object holds two shared DecimalFormat patterns
 * and no other state. Each method works only on its arguments, and formatPriceRange builds on
 * formatPrice.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import androidx.annotation.ColorRes
import app.cart.Side
import app.text.SpanTextBuilder
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.entity.PriceRange
import com.lessy.android.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object TextFormatter {

    /**
     * Allows up to three fraction digits and no trailing zeros, so 1.5 prints "1.5" and 0.12345
     * prints "0.123".
     */
    private val quantityFormat = DecimalFormat("0.###")

    /**
     * Uses group separators and exactly two decimals with the default locale's symbols, so 1234.5
     * prints as 1,234.50 in a US locale.
     */
    private val priceFormat = DecimalFormat("#,##0.00")


    fun formatDistance(res: Resources, distance: Double): String {
        // The fraction is truncated. Below 1000 meters the value prints in meters; above that,
        // meters/1000 is integer division, so 2500.0 shows as 2 kilometers.
        val meters = distance.toInt()
        val df = DecimalFormat().apply { isGroupingUsed = true }

        return when {
            meters < 1000 -> "${df.format(meters)} ${res.getString(R.string.retailerUnitMeter)}"
            meters < Double.MAX_VALUE -> "${df.format(meters/1000)} ${res.getString(R.string.retailerUnitKilometer)}"
            else -> ""
        }
    }

    fun formatOfferPeriod(
            ctx: Context,
            now: Calendar,
            calStart: Calendar?,
            calEnd: Calendar?,
            @ColorRes altColor: Int? = null
    ): CharSequence {
        val sameDay = calStart != null && calEnd != null && DateUtils2.compareDays(calStart, calEnd) == 0
        val todayEnds = calEnd != null && DateUtils2.compareDays(calEnd, now) == 0
        val futureStart = calStart != null && DateUtils2.compareDays(calStart, now) > 0
        val pastEnd = calEnd != null && DateUtils2.compareDays(calEnd, now) < 0
        // An offer that ends today, starts later or has already ended counts as critical and gets
        // the red text color.
        val criticalOffer = todayEnds || futureStart || pastEnd
        // The elvis binds only to the else branch: a non-critical offer takes altColor, or the
        // tertiary color when altColor is null.
        @ColorRes val color = if (criticalOffer) R.color.textLightBgRed else altColor
                ?: R.color.textLightBgTertiary
        return SpanTextBuilder(ctx).apply {
            val span = foregroundColorSpan(color)
            // The span covers only the text appended below, starting from the length before it.
            val start = length
            // Branches are checked in order, so a one-day offer ending today shows the one-day and
            // today strings rather than the last-day string. A future start has no branch of its
            // own and only changes the color. When both dates are null, nothing is appended.
            when {
                todayEnds && sameDay -> {
                    appendRes(R.string.offersOneDay).appendSpace().appendRes(R.string.offersToday)
                }
                todayEnds -> {
                    appendRes(R.string.offersLastDay)
                }
                sameDay && calEnd != null -> {
                    appendRes(R.string.offersOneDay).appendSpace().append(replaceSpacesWithNbsp(DateUtils2.formatDayMonth(calEnd)))
                }
                pastEnd -> {
                    appendRes(R.string.cartItemFinished)
                }
                calEnd != null && calStart == null -> {
                    append(ctx.getString(R.string.cashbackUntil, replaceSpacesWithNbsp(DateUtils2.formatDayMonth(calEnd))))
                }
                calEnd != null && calStart != null -> {
                    append(replaceSpacesWithNbsp(DateUtils2.formatDayMonth(calStart)))
                    newLine().append("\u2013 ")
                    append(replaceSpacesWithNbsp(DateUtils2.formatDayMonth(calEnd)))
                }
            }
            if (span != null) {
                setSpan(span, start, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun formatPrice(price: Float, currency: String = "₽", currencyPosition: Side = Side.default) =
            when (currencyPosition) {
                // A non-breaking space keeps the currency on the same line as the amount.
                Side.BEFORE -> "$currency\u00A0${priceFormat.format(price)}"
                else -> "${priceFormat.format(price)}\u00A0$currency"
            }

    fun formatPriceRange(ctx: Context, priceRange: PriceRange, currency: String, currencyPosition: Side): String {
        return ctx.getString(R.string.commonPriceFromTo,
                formatPrice(priceRange.from, currency, currencyPosition),
                formatPrice(priceRange.to, currency, currencyPosition)
        )
    }

    fun formatQuantity(quantity: Float): String =
            if (quantity == quantity.toLong().toFloat()) {
                String.format("%d", quantity.toLong())
            } else {
                quantityFormat.format(quantity) ?: ""
            }

    fun topLevelDomain(url: String) = extractHost(url).split(".").let {
        // An unparseable URL gives an empty host, which splits into one part and so returns null;
        // a host with no dot also returns null.
        if (it.size > 1 && it.last().isNotBlank()) it.last() else null
    }

    fun multiplyPrices(price: Float, quantity: Float): Float =
            BigDecimal.valueOf(price.toDouble()).multiply(BigDecimal.valueOf(quantity.toDouble())).toFloat()

    fun prettyPrint(obj: Any?): String {
        if (obj == null) {
            return "null"
        }

        var level = 0
        var insideArray = false
        val sb = StringBuilder()
        // Parentheses and braces open an indented line and close one level up. Commas outside
        // square brackets start a new indented line, and a space after a space or newline is
        // dropped. "A(x=1, y=2)" becomes "A(", "  x=1,", "  y=2", ")" on four lines.
        for (ch in obj.toString()) {
            when {
                ch == '[' -> {
                    sb.append("[")
                    insideArray = true
                }
                ch == ']' -> {
                    sb.append("]")
                    insideArray = false
                }
                // A brace opens a level just like a parenthesis and is printed as one.
                ch == '(' || ch == '{' -> {
                    ++level
                    sb.append("(\n")
                    sb.append("  ".repeat(level.coerceAtLeast(0)))
                }
                ch == ')' || ch == '}' -> {
                    --level
                    sb.append("\n")
                    sb.append("  ".repeat(level.coerceAtLeast(0)))
                    sb.append(")")
                }
                ch == ',' -> {
                    val separator = if (insideArray) {
                        ","
                    } else {
                        sb.append(",\n")
                        "  ".repeat(level.coerceAtLeast(0))
                    }
                    sb.append(separator)
                }
                ch == ' ' -> {
                    if (sb.isNotEmpty() && sb.last() != ' ' && sb.last() != '\n') {
                        sb.append(ch)
                    }
                }
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }

    fun parseIntOrDefault(string: String, defaultValue: Int): Int =
            CrashLogger.catching { string.toInt() } ?: defaultValue

    fun describeObject(obj: Any, vararg entries: Pair<String, Any?>): String {
        val sb = StringBuilder()
        // A string ending in ')' is taken as earlier output of this method and reopened, so
        // "Foo@1(a=1)" with "b" to 2 becomes "Foo@1(a=1, b=2)".
        if (obj is String && obj.endsWith(")")) {
            sb.append(obj.dropLast(1))
            sb.append(", ")
        } else {
            // Nested class names keep their outer class with '$' shown as '.', followed by the
            // decimal hash code.
            val className = obj.javaClass.name.substringAfterLast('.').replace('$', '.')
            sb.append("$className@${obj.hashCode()}(")
        }
        sb.append(entries.joinToString(separator = ", ") { "${it.first}=${it.second}" })
        sb.append(')')
        return sb.toString()
    }

    fun extractHost(url: String): String {
        return url.toHttpUrlOrNull()?.host ?: ""
    }

    fun roundTo(value: Double, places: Int = 2, mode: RoundingMode = RoundingMode.HALF_UP): Double {
        if (places < 0) return value
        // The BigDecimal constructor uses the exact binary value of the double, so 2.675 rounds
        // HALF_UP to 2.67.
        return BigDecimal(value).setScale(places, mode).toDouble()
    }

    fun replaceSpacesWithNbsp(text: String): String = text.replace(" ", "\u00A0")
}
