/*
 * Turns a promo banner into two include/exclude filters over UUID byte strings and an optional
 * item-count range. One filter comes from the retailers the banner is positioned in, the other
 * from the brands its conditions require. The range is set once in init and read by
 * matchesItemsCount, while FilterSets holds its two sets and shows them in toString.
 */
package ads

import androidx.collection.ArraySet

import com.zennolix.android.dto.Promo
import com.zennolix.android.model.toUuid
import app.util.TextFormatter
import okio.ByteString

class AdBannerConfig(banner: Promo.Banner) {
    private val displayFilter: FilterSets<ByteString> = buildFilter(banner.position.`in`.retailers)
    private val targetFilter: FilterSets<ByteString> = buildFilter(banner.conditions.having.brands)

    private var minItems: Int? = null
    private var maxItems: Int? = null
    init {
        // A min and max of both zero means no limit at either end. Otherwise min is kept and max
        // is dropped when it is below min, so min 3 with max 1 keeps only the lower bound 3.
        banner.conditions.having.itemsCount.let { itemsCount ->
            if (itemsCount.min == 0 && itemsCount.max == 0) {
                minItems = null
                maxItems = null
            } else {
                minItems = itemsCount.min
                maxItems = itemsCount.max.takeIf { it >= itemsCount.min }
            }
        }
    }

    /**
     * An empty include or exclude list gives an empty set. Otherwise each string goes through
     * toUuid into an ArraySet, so duplicate ids collapse into one entry.
     */
    private fun buildFilter(includeExclude: Promo.IncludeExclude): FilterSets<ByteString> {
        val trace = when {
            includeExclude.include.isNotEmpty() -> includeExclude.include.mapTo(ArraySet(), String::toUuid)
            else -> emptySet()
        }
        val exclusionTrace = when {
            includeExclude.exclude.isNotEmpty() -> includeExclude.exclude.mapTo(ArraySet(), String::toUuid)
            else -> emptySet()
        }
        return FilterSets(trace, exclusionTrace)
    }

    fun matchesItemsCount(itemsCount: Int): Boolean {
        // Each bound is checked only when set, so with min 2 and max null a count of 1 fails and
        // 50 passes.
        if (minItems != null && itemsCount < minItems!!) return false
        if (maxItems != null && itemsCount > maxItems!!) return false
        return true
    }

    internal class FilterSets<T>(private val include: Set<T>, private val exclude: Set<T>) {
        override fun toString(): String = TextFormatter.describeObject(
            this,
            "include" to include,
            "exclude" to exclude
        )
    }
}
