package ru.yandex.taxi.recycler

/**
 * Supplies the SpanSize for each item position.
 */
interface SpanSizeLookup {

    fun getSpanSize(position: Int): SpanSize

}
