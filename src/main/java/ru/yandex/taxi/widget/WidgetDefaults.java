/*
 * Final class with no members; it cannot be extended.
 */
package ru.yandex.taxi.widget;

public final class WidgetDefaults {
}
