package ru.yandex.taxi.recycler

/**
 * An item's extent: fixed width and height in spans, or a subclass-only dynamic span.
 */
sealed class SpanSize {

    class FixedSpanSize(
        val width: Int,
        val height: Int
    ) : SpanSize()

    open class DynamicSpanSize protected constructor() : SpanSize() {
        var isFlexible: Boolean = false
        var span: Int = 0
    }

}
