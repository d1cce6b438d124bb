package ru.yandex.taxi.recycler

/**
 * The spanned grid that FreeRectTracker places items on: its scroll orientation and its number of
 * spans across that axis. Only these members are read by the tree.
 */
class SpannedGridLayoutManager(
    val orientation: Orientation,
    private val spans: Int
) {

    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

    fun getSpans(): Int = spans
}
