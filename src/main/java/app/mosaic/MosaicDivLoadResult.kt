/*
 * Outcome of loading one div mosaic block: success with its item, no content, or an error, each
 * keeping its source block. The key is built from the block id alone, with a null second part, so
 * every outcome for one block shares a key. toString reports the id and slug, plus a described
 * throwable for errors.
 */
package app.mosaic

import app.util.describeThrowable

sealed class MosaicDivLoadResult(val block: MosaicBlock) {
    val key: MosaicKey
        get() = MosaicKey(block.id, null)
    class Success(block: MosaicBlock, val item: MosaicDivItem) : MosaicDivLoadResult(block)
    class NoContent(block: MosaicBlock) : MosaicDivLoadResult(block)
    class Error(block: MosaicBlock, val error: Throwable) : MosaicDivLoadResult(block)

    override fun toString() = when (this) {
        is Success -> "MosaicDivLoadResult.Success(id=${block.id}, slug=${block.slug})"
        is NoContent -> "MosaicDivLoadResult.NoContent(id=${block.id}, slug=${block.slug})"
        is Error -> "MosaicDivLoadResult.Error(id=${block.id}, slug=${block.slug}, error=${error.describeThrowable()})"
    }
}
