/*
 * Pairs a story preview with its optional progress as loaded by Room, and orders items by the seen
 * time of applied progress.
 */
package app.stories

import androidx.room.Embedded
import androidx.room.Ignore
import app.db2.StoryPreviewEntity
import app.db2.StoryProgressEntity

class StoryProgressItem(
    @Embedded val story: StoryPreviewEntity,
    @Embedded private val progress: StoryProgressEntity?
) : Comparable<StoryProgressItem> {

    // Only applied progress takes part in the ordering.
    @Ignore
    private val sortKey: Long? = if (progress?.applied == true) progress.seenTime else null

    override fun compareTo(other: StoryProgressItem): Int {
        // Missing or unapplied progress counts as 0, so such an item sorts before one with a
        // seenTime of 500.
        return (this.sortKey ?: 0).compareTo(other.sortKey ?: 0)
    }

    fun hasProgress(): Boolean = progress != null
}
