/*
 * Room table holding one stories position per id, with its screen kind, offset, order number and a
 * data string; Factory.create builds a row from a StoriesResponse.Position.
 */
package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zennolix.android.dto.StoriesResponse
import com.zennolix.android.model.stories.Story

@Entity
class StoryPositionEntity(
    @PrimaryKey
    val id: Int,
    val screen: Story.StoryKind,
    val offset: Int,
    val orderNum: Int,
    val data: String
) {
    companion object Factory {
        /**
         * screen is matched to a StoryKind name ignoring case; an empty screen skips the search,
         * and an empty or unmatched name falls back to Unknown.
         */
        fun create(positionId: Int, position: StoriesResponse.Position, data: String): StoryPositionEntity {
            return StoryPositionEntity(
                id = positionId,
                screen = position.screen.takeIf { it.isNotEmpty() }
                    ?.let { keyName -> Story.StoryKind.values().firstOrNull { it.name.equals(keyName, true) } }
                    ?: Story.StoryKind.Unknown,
                offset = position.offset,
                orderNum = position.ordernum,
                data = data
            )
        }
    }
}
