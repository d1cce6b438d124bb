/*
 * Builds a TitleSubtitleSpec from the requested numbers of title and subtitle lines.
 */
package ru.yandex.taxi.design

interface TitleSubtitleFactory {
    fun create(titleLines: Int, subtitleLines: Int): TitleSubtitleSpec
}
