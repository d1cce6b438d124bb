/*
 * Two horizontal orderings: left to right and right to left.
 */
package app.ui.direction

enum class HorizontalDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT;
}
