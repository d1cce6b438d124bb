/*
 * Creates a FabController for a style, an optional title and a click handler.
 */
package app.fab

fun interface FabControllerFactory {
    fun createFabController(
        fabStyle: FabStyle,
        title: String?,
        onClick: () -> Unit
    ): FabController
}
