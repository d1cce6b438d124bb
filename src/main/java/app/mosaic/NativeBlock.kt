/*
 * Declares a block whose type passed to BaseBlock is native.
 */
package app.mosaic

class NativeBlock(
    id: String,
) : BaseBlock(id, type = "native")
