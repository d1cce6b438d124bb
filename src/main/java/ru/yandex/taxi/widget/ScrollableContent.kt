package ru.yandex.taxi.widget

/**
 * Интерфейс для управления перехватом событий на CoordinatorLayout.
 */
interface ScrollableContent {

    /**
     * Если функция возвращает true, то CoordinatorLayout не будет перехватывать touch-события.
     * @return {@code true} для запрета перехвата.
     */
    fun blocksInterception(): Boolean

}
