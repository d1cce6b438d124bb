/*
 * Room converters that store three enum types as their Int ordinal and read them back. A null
 * value or an ordinal with no matching constant reads as null. Reordering constants in these enums
 * changes what existing rows mean.
 */
package com.zennolix.android.data.room

import androidx.room.TypeConverter
import app.db2.StorySlideEntity
import com.zennolix.android.model.stories.Story
import com.zennolix.android.model.stories.StorySlide

class EnumOrdinalConverters {

  @TypeConverter
  fun storyToOrdinal(story: Story.StoryKind?): Int? = story?.ordinal

  /**
   * Scans the constants for a matching ordinal, so a null column or an out-of-range number yields
   * null instead of throwing.
   */
  @TypeConverter
  fun storyFromOrdinal(ordinal: Int?): Story.StoryKind? = Story.StoryKind.values().firstOrNull { it.ordinal == ordinal }

  @TypeConverter
  fun storySlideToOrdinal(slide: StorySlide.SlideGravity?): Int? = slide?.ordinal

  @TypeConverter
  fun storySlideFromOrdinal(ordinal: Int?): StorySlide.SlideGravity? = StorySlide.SlideGravity.values().firstOrNull { it.ordinal == ordinal }

  @TypeConverter
  fun styleToOrdinal(style: StorySlideEntity.SlideOrientation?): Int? = style?.ordinal

  @TypeConverter
  fun styleFromOrdinal(ordinal: Int?): StorySlideEntity.SlideOrientation? = StorySlideEntity.SlideOrientation.values().firstOrNull { it.ordinal == ordinal }
}
