/*
 * Room table of stories keyed by uuid, with slug indexed for lookups; the secondary constructor
 * builds a row from a StoryDto field by field.
 */
package app.db2

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zennolix.android.dto.StoryDto
import com.zennolix.android.ui.common.HexColors

@Entity(
    indices = [
        Index(value = ["slug"])
    ]
)
class StoryEntity(
    @PrimaryKey
    val uuid: String,
    val slug: String,
    val previewUrl: String,
    val gradientStart: Int?,
    val gradientEnd: Int?,
    val storyView: List<String>?,
    val previewView: List<String>?
) {
    /**
     * Gradient hex strings become nullable Int colors through HexColors.parseHexColor; the view
     * lists are passed through unchanged.
     */
    constructor(story: StoryDto) : this(
        uuid = story.uuid,
        slug = story.slug,
        previewUrl = story.previewUrl,
        gradientStart = HexColors.parseHexColor(story.gradientStart),
        gradientEnd = HexColors.parseHexColor(story.gradientEnd),
        storyView = story.storyView,
        previewView = story.previewView
    )
}
