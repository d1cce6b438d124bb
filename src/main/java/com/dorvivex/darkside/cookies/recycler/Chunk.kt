/*
 * Matches items of one kind and creates their view holders.
 */
package com.dorvivex.darkside.cookies.recycler

import android.content.Context

interface Chunk<T> {

    fun matches(item: T): Boolean

    fun createViewHolder(context: Context): ChunkViewHolder<T>
}
