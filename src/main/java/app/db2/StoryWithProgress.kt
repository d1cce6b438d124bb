/*
 * Pairs a story with its optional progress row and orders pairs by seenTime. Missing progress, or
 * progress whose applied is not true, sorts as time zero.
 */
package app.db2

import androidx.room.Embedded
import androidx.room.Ignore

class StoryWithProgress(
    @Embedded val story: StoryEntity,
    @Embedded val progress: StoryProgressEntity?
) : Comparable<StoryWithProgress> {

    @Ignore
    val slides = mutableListOf<StorySlideEntity>()

    @Ignore
    private val sortTime = if (progress?.applied == true) progress.seenTime else null

    fun hasProgress() = progress != null

    override fun compareTo(other: StoryWithProgress) = (sortTime ?: 0).compareTo(other.sortTime ?: 0)
}
