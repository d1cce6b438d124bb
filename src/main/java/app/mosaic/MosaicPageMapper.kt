/*
 * Turns a mosaic page's block list into adapter items and rebuilds selected div items after a
 * reload. Div blocks take the div repository's current result. A block with id "advert" becomes an
 * ad item tied to its position. Any other block asks the native repository for its elements. Every
 * call here passes isMosaicStubEnabled = false, so empty or unknown results are dropped rather
 * than shown as stubs.
 */
package app.mosaic

import android.util.Log
import app.mosaic.BlockProvider.BlockResult
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.mosaic.MosaicPage
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider

internal class MosaicPageMapper(
    private val prefs: Prefs,
    private val divRepository: BlockLoader,
    private val nativeRepository: BlockProvider
) {

    fun buildPageItems(page: MosaicPage): List<Any> {
        // Capacity equals the block count, but a native block may expand into several items or add
        // none.
        val items = ArrayList<Any>(page.blocks.size)

        page.blocks.forEachIndexed { index, block ->
            if (block.type == "div") {
                toBlockItem(block, isMosaicStubEnabled = false)?.let { items.add(it) }
            } else if (block.id == "advert") {
                // index is the position in page.blocks, not in items. For example, if block 0 was
                // dropped, the advert at index 2 still gets 2.
                items.add(AdvertItem(index))
            } else {
                toNativeItems(block, isMosaicStubEnabled = false)?.let { nativeItems ->
                    nativeItems.forEach {
                        (it as? BlockHolder)?.id = block.slug
                    }
                    items.addAll(nativeItems)
                }
            }
        }
        return items
    }

    fun replaceBlockItems(items: List<Any>, itemKeys: Set<MosaicKey>): List<Any> {
        return items.map {
            // Only div items whose key is in itemKeys are rebuilt. A rebuilt item that now maps to
            // null is removed by filterNotNull, so the list can shrink.
            if (it is MosaicDivItem && it.block.toKey() in itemKeys) {
                toBlockItem(it.mosaicBlock, isMosaicStubEnabled = false)
            } else {
                it
            }
        }.filterNotNull()
    }

    private fun toBlockItem(block: MosaicBlock, isMosaicStubEnabled: Boolean): Any? {
        // Success yields the loaded item, and Error yields a failure block. NoContent yields a
        // no-error block only when stubs are on. Any other result yields a BlockItem built with
        // MosaicDecorationFactory.
        return when (val result = divRepository.getResult(block.id)) {
            is MosaicDivLoadResult.Success -> result.item
            is MosaicDivLoadResult.Error -> ParsedBlock(
                mosaicBlock = result.block,
                errorType = ParsedBlock.ErrorType.Failure(result.error)
            )
            is MosaicDivLoadResult.NoContent -> if (isMosaicStubEnabled) {
                ParsedBlock(
                    mosaicBlock = result.block,
                    errorType = ParsedBlock.ErrorType.NoError
                )
            } else {
                null
            }
            else -> BlockItem(block, MosaicDecorationFactory)
        }
    }

    private fun toNativeItems(block: MosaicBlock, isMosaicStubEnabled: Boolean): List<Any>? {
        return try {
            // The native repository may return ready elements, a placeholder while an asynchronous
            // load runs, or an empty result.
            when (val result = nativeRepository.load(block.toKey())) {
                is BlockResult.ElementsResult -> result.elementItems
                is BlockResult.PlaceholderResult -> listOf(BlockItem(block, result.placeholderParamsProvider))
                is BlockResult.EmptyResult -> if (isMosaicStubEnabled) {
                    listOf(NativeMosaicItem(block))
                } else {
                    null
                }
            }
        } catch (e: MosaicNativeProvider.UnknownElementException) {
            if (isMosaicStubEnabled) listOf(NativeMosaicItem(block)) else null
        } catch (throwable: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "Native provider failed to get elements for block ${block.id}: ${throwable.describeThrowable()}"
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
            }
            null
        }
    }
}
