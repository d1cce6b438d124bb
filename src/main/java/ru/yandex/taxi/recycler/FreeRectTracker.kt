/*
 * Keeps the free space of a span grid as a list of overlapping free rectangles, in span units, for
 * SpannedGridLayoutManager. reset, run from init, seeds one strip that is as wide (vertical) or as
 * tall (horizontal) as the manager's span count and reaches Int.MAX_VALUE along the scroll axis.
 * placeRect records an item's rect by position, indexes it under its first and last row, and
 * subtracts it from the free list. findFreeRect then tries the free rects in sorted order and
 * anchors the item at the top-left corner of the first one it fits in.
 */
package ru.yandex.taxi.recycler

import android.graphics.Rect
import ru.yandex.taxi.recycler.SpannedGridLayoutManager.Orientation

class FreeRectTracker(
    private val layoutManager: SpannedGridLayoutManager,
    private val orientation: Orientation
) {
    /**
     * Sorts row by row (top, then left) for vertical and column by column (left, then top) for
     * horizontal, so the first free rect is the earliest open slot.
     */
    private val rectComparator = Comparator<Rect> { rect1, rect2 ->
        when (getOrientation()) {
            Orientation.VERTICAL -> if (rect1.top == rect2.top) {
                rect1.left < rect2.left
            } else {
                rect1.top < rect2.top
            }
            Orientation.HORIZONTAL -> if (rect1.left == rect2.left) {
                rect1.top < rect2.top
            } else {
                rect1.left < rect2.left
            }
        }.let { if (it) -1 else 1 }
    }

    /**
     * Maps a row (vertical) or column (horizontal) index to positions; placeRect adds only the
     * first and last index an item covers.
     */
    private val positionsByRow: MutableMap<Int, Set<Int>> = mutableMapOf()
    private val rectsByPosition: MutableMap<Int, Rect> = mutableMapOf()

    private val freeRects: MutableList<Rect> = mutableListOf()

    init {
        reset()
    }

    protected open fun findFreeRect(
            spanSize: SpanSize.FixedSpanSize
    ): Rect? {
        // A free rect fits when a span-sized rect at its top-left corner lies inside it. Example:
        // free (0, 3, 4, MAX) with a 2×1 span gives (0, 3, 2, 4).
        return freeRects
                .firstOrNull { freeRect ->
                    val rectToCheck = Rect(
                            freeRect.left,
                            freeRect.top,
                            freeRect.left + spanSize.width,
                            freeRect.top + spanSize.height
                    )
                    freeRect.contains(rectToCheck)
                }?.let { freeRect ->
                    Rect(
                            freeRect.left,
                            freeRect.top,
                            freeRect.left + spanSize.width,
                            freeRect.top + spanSize.height
                    )
                }
    }

    fun getLeadingOffset(): Int {
        return when (orientation) {
            // Reads the first free rect after sorting, which is the leading edge of open space
            // along the scroll axis.
            Orientation.VERTICAL -> freeRects.first().top
            Orientation.HORIZONTAL -> freeRects.first().left
        }
    }

    /**
     * Example, vertical: rect (0, 2, 2, 4) adds the position under rows 2 and 3, because bottom is
     * exclusive; the rect is then stored and cut out of the free list. Existing row sets are
     * copied before the add.
     */
    fun placeRect(
            position: Int,
            rect: Rect,
            shouldRemoveRects: Boolean
    ) {
        (when (orientation) {
            Orientation.VERTICAL -> rect.top
            Orientation.HORIZONTAL -> rect.left
        }).let { numberOfRectRow ->
            positionsByRow[numberOfRectRow] =
                    positionsByRow[numberOfRectRow]?.toMutableSet()?.also { it.add(position) }
                            ?: mutableSetOf(position)
        }
        (when (orientation) {
            Orientation.VERTICAL -> rect.bottom
            Orientation.HORIZONTAL -> rect.right
        }).minus(1).let { numberOfRectRow ->
            positionsByRow[numberOfRectRow] =
                    positionsByRow[numberOfRectRow]?.toMutableSet()?.also { it.add(position) }
                            ?: mutableSetOf(position)
        }
        rectsByPosition[position] = rect
        subtractRect(rect, shouldRemoveRects)
    }

    fun reset() {
        positionsByRow.clear()
        rectsByPosition.clear()
        freeRects.clear()

        when (orientation) {
            // The free area is bounded by the span count across and by Int.MAX_VALUE along the
            // scroll axis.
            Orientation.VERTICAL -> freeRects.add(Rect().also {
                it.left = 0
                it.top = 0
                it.right = layoutManager.getSpans()
                it.bottom = Int.MAX_VALUE
            })

            Orientation.HORIZONTAL -> freeRects.add(Rect().also {
                it.left = 0
                it.top = 0
                it.right = Int.MAX_VALUE
                it.bottom = layoutManager.getSpans()
            })
        }
    }

    /**
     * Solution: After creating new placement rect on top of free rect
     * we should divide free rect on two parts: first is a part of
     * free rect, that isn't involved in placements, second is a part
     * of free rect, that covered by placement rect, remove last one.
     * In some cases one of free ranks located completely into
     * space of the new placement rect, this is range should be
     * disposed either. Parts which are contained into space of
     * another free rank are not added.
     */
    protected open fun subtractRect(
            subtractedRect: Rect,
            shouldRemoveRects: Boolean
    ) {
        // Candidates are free rects that overlap the placed rect or share an edge coordinate with
        // it.
        val rectsBeingCut = freeRects
                .filter {
                    it.isAdjacent(subtractedRect) || Rect.intersects(it, subtractedRect)
                }
        val dividedRects = mutableListOf<Rect>()
        val allRectsToAdd = mutableListOf<Rect>()
        rectsBeingCut.forEach { freeRect ->
            if (!freeRect.isAdjacent(subtractedRect) || subtractedRect.contains(freeRect)) {
                freeRects.remove(freeRect)
                if (freeRect.left < subtractedRect.left) { // <-
                    allRectsToAdd.add(
                            Rect(freeRect.left, freeRect.top,
                                    subtractedRect.left, freeRect.bottom)
                    )
                }
                if (freeRect.right > subtractedRect.right) { // ->
                    allRectsToAdd.add(
                            Rect(subtractedRect.right, freeRect.top,
                                    freeRect.right, freeRect.bottom)
                    )
                }
                if (freeRect.top < subtractedRect.top) { // Ʌ
                    allRectsToAdd.add(
                            Rect(freeRect.left, freeRect.top,
                                    freeRect.right, subtractedRect.top)
                    )
                }
                if (freeRect.bottom > subtractedRect.bottom) { // _
                    allRectsToAdd.add(
                            Rect(freeRect.left, subtractedRect.bottom,
                                    freeRect.right, freeRect.bottom)
                    )
                }
            } else {
                dividedRects.add(freeRect)
            }
        }

        // A slice is kept unless it is contained in a different untouched edge-sharing rect or in
        // another slice.
        allRectsToAdd.forEach { availableRectToAdd ->
            val needToAdd = !dividedRects
                    .any { otherRect ->
                        otherRect != availableRectToAdd && otherRect.contains(availableRectToAdd)
                    } && !allRectsToAdd
                    .any { otherRect ->
                        otherRect != availableRectToAdd && otherRect.contains(availableRectToAdd)
                    }
            if (needToAdd) {
                freeRects.add(availableRectToAdd)
            }
        }
        freeRects.sortWith(rectComparator)

        // Drops free rects that end before the placed rect's leading edge; a vertical placement at
        // top 5 removes any rect with bottom ≤ 5.
        if (shouldRemoveRects) {
            when (orientation) {
                Orientation.VERTICAL -> freeRects.removeAll { it.bottom <= subtractedRect.top }
                Orientation.HORIZONTAL -> freeRects.removeAll { it.right <= subtractedRect.left }
            }
        }
    }

    /**
     * Compares edge coordinates only; overlap along the other axis is not checked.
     */
    private fun Rect.isAdjacent(other: Rect): Boolean {
        return right == other.left || top == other.bottom ||
                left == other.right || bottom == other.top
    }

    fun getPositionsInRow(rowPosition: Int): Set<Int> {
        return positionsByRow[rowPosition].orEmpty()
    }

    fun getPlacement(
            position: Int,
            spanSize: SpanSize.FixedSpanSize
    ): Rect {
        // A recorded rect wins; otherwise the search result is returned without being recorded.
        return rectsByPosition[position] ?: findFreeRectOrThrow(spanSize)
    }

    protected open fun findFreeRectOrThrow(spanSize: SpanSize.FixedSpanSize): Rect {
        // NoSuchElementException is thrown when no free rect fits.
        return findFreeRect(spanSize) ?: throw NoSuchElementException("Not found rect for span size")
    }

    fun getOrFindRect(
            position: Int,
            spanSize: SpanSize.FixedSpanSize
    ): Rect? {
        // Same lookup as getPlacement, but it returns null when nothing fits.
        return rectsByPosition[position] ?: findFreeRect(spanSize)
    }

    fun getOrientation(): Orientation {
        return orientation
    }

    fun getRect(position: Int): Rect? {
        return rectsByPosition[position]
    }

    fun getPositionsByRow(): Map<Int, Set<Int>> {
        // Returns the internal map itself, not a copy.
        return positionsByRow
    }
}
