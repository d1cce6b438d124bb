/*
 * Where an item sits in its group: HEADER is first, MIDDLE is between, TAIL is last and FULL marks
 * a group of fewer than two items.
 */
package app.devmenu

enum class ItemPosition {
    HEADER, MIDDLE, TAIL, FULL
}
