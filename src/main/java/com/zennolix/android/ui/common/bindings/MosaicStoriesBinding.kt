/*
 * Binds a home-feed block that shows a row of stories in a nested horizontal list with an optional
 * title. StoriesItem turns each story into a StoryBinding.StoryItem for the nested list. This
 * binding inflates the row and applies the offsets from HomeItemOffsets to the row's outer
 * margins, the title's margins and the list's padding, then fills in the title. StoriesItem also
 * acts as the mosaic block holder, the impression-tracking target and the diff item, and its
 * identity rests on its HomeStories.
 */
package com.zennolix.android.ui.common.bindings

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockViewAction
import app.image.inflateLayout
import ui.common.setVisible
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.MosaicBlockBinder
import app.recycler.DiffItem
import app.stories.HomeStories
import com.zennolix.android.databinding.ItemMosaicStoriesBinding
import com.zennolix.android.ui.home.HomeItemOffsets
import com.zennolix.android.ui.home.StoryBinding
import com.lessy.android.R

class MosaicStoriesBinding(
        savedStates: Map<Long, Parcelable>?,
        storyBinding: StoryBinding,
        private val offsetsProvider: HomeItemOffsets
) : NestedRecyclerViewBinding(
        savedStates,
        null,
        listOf(storyBinding)
) {

    override fun createRecyclerView(parent: ViewGroup): View {
        val binding = parent.inflateLayout(R.layout.item_mosaic_stories)
        offsetsProvider?.apply {
            (binding.layoutParams as? ViewGroup.MarginLayoutParams)?.also { lp ->
                val offset = getFullWidthOffsets(tempRect)
                lp.leftMargin = offset.left
                lp.topMargin = offset.top
                lp.rightMargin = offset.right
                lp.bottomMargin = offset.bottom
                binding.layoutParams = lp
            }
        }

        return binding
    }

    override fun toRecyclerView(view: View): RecyclerView {
        // Overscroll glow is turned off, and with clipToPadding off the items scroll through the
        // padding that onItemBound sets.
        return view.findViewById<RecyclerView>(R.id.recycler).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
        }
    }

    override fun onItemBound(viewHolder: ViewHolder, item: BindingItems) {
        // Items of any other type are left as they are.
        if (item !is StoriesItem) {
            return
        }

        with(ItemMosaicStoriesBinding.bind(viewHolder.itemView)) {
            // An empty header text hides the title and is also passed to getTitleOffsets, so the
            // list padding can differ with and without a title.
            val hasTitle = item.title.isNotEmpty()
            textTitle.apply {
                offsetsProvider?.apply {
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.also { lp ->
                        val offset = getButtonOffsets(tempRect)
                        lp.leftMargin = offset.left
                        lp.topMargin = offset.top
                        lp.rightMargin = offset.right
                        lp.bottomMargin = offset.bottom
                        layoutParams = lp
                    }
                }
            }

            // The title offsets are set as padding on the list's root rather than as margins, so
            // together with clipToPadding off, items can scroll into the inset.
            recycler.root.apply {
                offsetsProvider?.apply {
                    val offset = getTitleOffsets(tempRect, hasTitle)
                    setPadding(offset.left, offset.top, offset.right, offset.bottom)
                }
            }

            with(textTitle) {
                setVisible(hasTitle)
                text = item.title
            }
        }
    }

    override fun getItemType(item: Any): Int? {
        // The view type is the hash of the HomeStories, so rows with different stories get
        // separate view types; any item that is not a StoriesItem gets null.
        return (item as? StoriesItem)?.homeStories?.hashCode()
    }

    override fun resolveItemId(item: BindingItems, viewHolder: ViewHolder): Long {
        // For a StoriesItem this is its overridden hashCode, which is the hash of its first story.
        return item.hashCode().toLong()
    }

    /**
     * Each story becomes a StoryItem with its one-based position and the whole story list, so the
     * third story gets 3; storiesBlockOffset is passed to every item unchanged.
     */
    class StoriesItem(
            val homeStories: HomeStories,
            val storiesBlockOffset: Int,
            slug: String? = null,
            val placeholderParamsProvider: MosaicBlockBinder
    ) : BindingItems(
            homeStories.stories.mapIndexed { i, story ->
                StoryBinding.StoryItem(story, storiesBlockOffset, i + 1, homeStories.stories)
            }
    ), BlockHolder, MetricsTrackable, DiffItem<StoriesItem> {

        // Without a slug the id stays empty until the mosaic mapper sets it.
        override var id: String = slug.orEmpty()

        // A new block object is built on every read.
        override val block: BaseBlock
            get() = app.mosaic.StoriesItem()

        override val provider: MosaicBlockBinder
            get() = placeholderParamsProvider
        val title: String
            get() = homeStories.headerText

        // The hash is computed once, on first use; first() throws on an empty list, so an item
        // must hold at least one story.
        private val hashCodeLazy: Int by lazy { homeStories.stories.first().hashCode() }

        override val trackingTraits: MetricsTrackingTraits
            get() = traits

        override fun hashCode(): Int {
            return hashCodeLazy
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is StoriesItem) {
                return false
            }

            // Equality depends only on homeStories; the id, the title source and the provider are
            // ignored.
            return homeStories == other.homeStories
        }

        // The same stories are the same item; hasSameContent tells whether its offset moved.
        override fun isSameItem(oldItem: StoriesItem): Boolean = this == oldItem

        // No change payload is given for a changed item.
        override fun getChangePayload(oldItem: StoriesItem): Any? = null

        override fun hasSameContent(oldItem: StoriesItem): Boolean {
            return homeStories.offset == oldItem.homeStories.offset
        }

        companion object {
            /**
             * All items share this one traits instance: an item counts as visible at 50 percent of
             * its area, and its visibility actions are the block appear and block view actions.
             */
            private val traits: MetricsTrackingTraits = MetricsTrackingTraits.default.copy(
                    minVisibleAreaPercentage = 50,
                    visibilityActions = listOf(
                            BlockAppearAction(),
                            BlockViewAction()
                    )
            )
        }
    }
}
