/*
 * Shows a list through one holder kind per chunk: each item's view type is the index of the first
 * chunk matching it, and that chunk creates the holder. New data is diffed by ListAdapter.
 */
package com.dorvivex.darkside.cookies.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import databinding.DataBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

open class ChunkedAdapter<D: Any>(
    protected open val chunks: List<Chunk<D>> = emptyList(),
    initial: List<D> = emptyList()
) : ListAdapter<D, ChunkViewHolder<D>>(DiffCallback<D>()), DataBinder<List<D>> {

    init {
        if (initial.isNotEmpty()) {
            // Copies into a new list because ListAdapter does not diff a list instance it already
            // holds.
            submitList(initial.toMutableList())
        }
    }

    override fun bind(data: List<D>) {
        submitList(data.toMutableList())
    }

    override fun onBindViewHolder(holder: ChunkViewHolder<D>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChunkViewHolder<D> {
        return chunks[viewType].createViewHolder(parent.context)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Chunk order matters: the first match wins; an item no chunk matches throws
        // IllegalStateException.
        chunks.forEachIndexed { index, chunk ->
            if (chunk.matches(item)) return index
        }
        error("No matching chunk for item $item at position $position")
    }

    final override fun submitList(list: List<D>?) {
        super.submitList(list)
    }

    suspend fun bindAndWait(data: Collection<D>) {
        // Resumes once ListAdapter reports the new list committed.
        suspendCancellableCoroutine<Unit> {
            submitList(data.toMutableList(), ResumeRunnable(it))
        }
    }

    private class ResumeRunnable(
        private val continuation: CancellableContinuation<Unit>
    ) : Runnable {
        override fun run() {
            // Skips resuming a coroutine that was cancelled while the diff ran.
            if (continuation.isActive) continuation.resume(Unit)
        }
    }
}
