package com.dorvivex.darkside.cookies.recycler

import android.content.Context
import com.dorvivex.darkside.slab.Slab
import databinding.DataBinder

/**
 * A chunk whose rows are slabs: each view holder gets a fresh slab from [slabFactory], which binds
 * the items that [predicate] accepts. The slab must be a DataBinder of those items.
 */
class SlabChunk<T>(
    private val slabFactory: () -> Slab<*>,
    private val predicate: (T) -> Boolean
) : Chunk<T> {

    override fun matches(item: T): Boolean = predicate(item)

    override fun createViewHolder(context: Context): ChunkViewHolder<T> {
        val slab = slabFactory()
        @Suppress("UNCHECKED_CAST")
        return ChunkViewHolder(slab, slab as DataBinder<T>)
    }
}
