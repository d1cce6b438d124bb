/*
 * Callbacks WheelView fires when scrolling starts, when it finishes, and when the selected index
 * changes.
 */
package ru.yandex.taxi.widget.wheel;

public interface WheelListener {

    void onScrollStarted();

    void onScrollFinished();

    void onValueChanged(int index, boolean fromUser);

}
