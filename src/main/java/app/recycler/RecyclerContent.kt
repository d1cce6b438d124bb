/*
 * A snapshot of list items plus the diff from the snapshot before it, linked through previous;
 * empty has neither.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil

class RecyclerContent(val items: List<Any>, val diffResult: DiffUtil.DiffResult?, private val previousContent: RecyclerContent?) {
    companion object {
        val empty: RecyclerContent = RecyclerContent(emptyList<Any>(), null, null)
    }

    val previous: RecyclerContent?
        get() = previousContent
}
