/*
 * Describes a source of native mosaic blocks, addressed by key, that hands out binders, streams
 * and replaces a block's items, and signals changes.
 */
package com.zennolix.android.model.mosaic.provider

import io.reactivex.Maybe
import io.reactivex.Observable
import androidx.annotation.AnyThread
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.MosaicBlockBinder

@AnyThread
interface MosaicNativeProvider {
    val elementKeys: Set<String>
    fun observeChanges(): Observable<Unit>

    fun getElement(key: BlockKey): MosaicBlockBinder
    fun observeElementItems(key: BlockKey): Maybe<out List<Any>>
    fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean

    /**
     * Its message carries the unrecognised key.
     */
    class UnknownElementException(private val itemKey: BlockKey) :
            IllegalArgumentException("Unknown mosaic element: $itemKey")
}
