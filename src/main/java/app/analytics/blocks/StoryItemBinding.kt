/*
 * Records a story-open analytics event whenever a story item is bound.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.SlideInfo
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.home.StoryBinding

class StoryItemBinding : ItemBinding {
  override fun bind(metrics: AnalyticsTracker,
    ui: BaseController,
    item: Any,
    view: View,
    position: Int,
    id: Long,
    ref: ItemBinding.ItemRef?
  ) {
    // The item must be a StoryBinding.StoryItem; any other type fails this cast with a
    // ClassCastException.
    val storyItem = item as StoryBinding.StoryItem
    val story = storyItem.story
    // The story slug fills both the first and the fourth SlideInfo fields; view, position, id and
    // ref are not used.
    metrics.trackStoryOpen(SlideInfo(
        story.slug,
        storyItem.storiesBlockOffset,
        storyItem.slideNum,
        story.slug,
        null,
        story.isWithBorder,
        story.previewView,
        story.storyView))
  }

  override fun getViewType(item: Any): Int = 1
  override fun getPriority(item: Any): Int = 0

  override fun canSwipe(item: Any, isSwipe: Boolean): Boolean =
      BindingDefaults.defaultCanSwipe(this, item, isSwipe)
}
