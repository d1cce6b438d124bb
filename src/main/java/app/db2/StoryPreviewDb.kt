/*
 * Room table of story previews, one row per story slot in a position, keyed by positionId plus
 * storyIndex, so one uuid can appear under several positions; slug is indexed.
 */
package app.db2

import androidx.room.Entity
import androidx.room.Index
import com.zennolix.android.dto.StoriesResponse
import com.zennolix.android.ui.common.HexColors

/**
 * tableName fixes the table as StoryPreviewDb rather than the class name StoryPreviewEntity.
 */
@Entity(
    tableName = "StoryPreviewDb",
    primaryKeys = ["positionId", "storyIndex"],
    indices = [
        Index(value = ["slug"])
    ]
)
data class StoryPreviewEntity(
    val positionId: Int,
    val storyIndex: Int,
    val uuid: String,
    val slug: String,
    val previewUrl: String,
    val gradientStart: Int?,
    val gradientEnd: Int?,
    val previewView: List<String>?,
    val storyView: List<String>?
) {
    /**
     * The caller supplies positionId and storyIndex; gradient hex strings become nullable Ints
     * through HexColors.parseHexColor.
     */
    constructor(positionId: Int, storyIndex: Int, story: StoriesResponse.StoryPreview) : this(
        positionId = positionId,
        storyIndex = storyIndex,
        uuid = story.uuid,
        slug = story.slug,
        previewUrl = story.previewUrl,
        gradientStart = HexColors.parseHexColor(story.gradientStart),
        gradientEnd = HexColors.parseHexColor(story.gradientEnd),
        previewView = story.previewView,
        storyView = story.storyView
    )
}
