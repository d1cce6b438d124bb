/*
 * Two vertical orderings: top to bottom and bottom to top.
 */
package app.ui.direction

enum class VerticalDirection {
    TOP_TO_BOTTOM, BOTTOM_TO_TOP;
}
