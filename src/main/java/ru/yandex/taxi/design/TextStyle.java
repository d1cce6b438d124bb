/*
 * Styles that CompanionTextLayout turns into a text color and typeface.
 */
package ru.yandex.taxi.design;

public enum TextStyle {
        REGULAR, STRONG, ROBUST, BOLD
    }
