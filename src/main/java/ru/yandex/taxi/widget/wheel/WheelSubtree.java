/*
 * Generic type with no members, named only as WheelView.getCurrentSubtree's return type.
 */
package ru.yandex.taxi.widget.wheel;

public class WheelSubtree<T> {
}
