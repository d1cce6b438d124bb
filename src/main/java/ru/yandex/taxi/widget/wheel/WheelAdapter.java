/*
 * Generic type with no members; WheelView takes it in setAdapter and names it as getAdapter's
 * return type.
 */
package ru.yandex.taxi.widget.wheel;

public class WheelAdapter<T> {

}
