/*
 * Where a FAB sits horizontally in its container.
 */
package app.fab

enum class FabPosition {
    Left,
    Right,
    Center
}
