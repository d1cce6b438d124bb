/*
 * Main-thread receiver of content to render, or of a request to clear.
 */
package app.recycler

import androidx.annotation.MainThread

interface RecyclerContentListener {
    @MainThread
    fun render(recyclerContent: RecyclerContent?)

    @MainThread
    fun clear()
}
