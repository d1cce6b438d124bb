/*
 * Interleaves ads into a list of items by slot offset. Ads are sorted by offset, then kind, and
 * placed as the slots they name are reached.
 */
package ads

interface PositionedAd {
    companion object {
        fun mergeAds(items: List<Any>,
                     ads: Collection<PositionedAd>,
                     canInsertAfterItem: (Int, Any?) -> Boolean,
                     allowBigOffset: (PositionedAd) -> Boolean
        ): ArrayList<Any> {
            val result = ArrayList<Any>(items.size + ads.size)
            val adIterator = ads.sortedWith(
                compareBy<PositionedAd>(
                    { it.offset },
                    { it.kind }
                )
            ).iterator()
            // Holds the next ad to place, or null once every ad is used.
            var ad = if (adIterator.hasNext()) adIterator.next() else null
            // Counts the insertion slots accepted so far; an ad goes in when its offset equals
            // this count.
            var itemOffset = 0

            // Starting at -1 gives a slot before the first item, where getOrNull returns null.
            // Example: items A, B, ads at offsets 0 and 1, all slots allowed, gives ad0, A, ad1,
            // B.
            for (i in -1 until items.size) {
                val item = items.getOrNull(i)
                if (item != null) {
                    result.add(item)
                }

                if (canInsertAfterItem.invoke(i, item)) {
                    // Several ads with the same offset all go into the same slot, ordered by kind.
                    while (ad != null && ad.offset == itemOffset) {
                        result.add(ad)
                        ad = if (adIterator.hasNext()) adIterator.next() else null
                    }

                    itemOffset++
                }
            }

            // Ads whose offset was never reached are appended at the end, but only those
            // allowBigOffset accepts.
            val tail = sequenceOf(ad) + adIterator.iterator().asSequence()
            result.addAll(tail.filterNotNull().filter(allowBigOffset))

            return result
        }
    }

    val kind: Int
    val offset: Int
    val title: String
}
