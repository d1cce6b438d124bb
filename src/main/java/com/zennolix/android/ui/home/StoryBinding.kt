/*
 * Builds and binds the story preview tiles shown in a home block. On bind, the holder from
 * createViewHolder picks a border and padding according to isStoriesOpacityExp. It loads the
 * preview image with resizing, rounded corners, a placeholder and an error rectangle, dims
 * borderless previews, and prefetches the same URL through storySlideImageLoader. Clicks are
 * forwarded to onStoryClick with the item's position and parent block, and the holder's margins
 * come once from offsetsProvider. StoryItem carries the story plus its neighbours and defines
 * identity and visibility-tracking rules.
 */
package com.zennolix.android.ui.home

import app.analytics.blocks.BlockItemAppearAction
import app.analytics.blocks.BlockItemViewAction
import app.analytics.blocks.StoryItemBinding
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.zennolix.android.databinding.StoryPreviewBinding
import com.zennolix.android.model.stories.StoryPreview
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.common.views.StoryBorderFactory
import com.zennolix.android.ui.mosaic.dev.tag.ItemDevTagBinder
import com.lessy.android.R
import app.image.dpToPxRes
import app.image.getAppComponent
import app.image.getDimenPixels
import app.image.getDrawableCompat
import app.image.resizeIfNeeded
import app.image.setTestIdFromSlug
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.stories.SlideImageLoader
import app.tracking.PositionedMosaicItem
import app.transform.CornerTransformation

class StoryBinding(
    private val isStoriesOpacityExp: Boolean,
    private val onStoryClick: (PositionedMosaicItem<StoryItem>) -> Unit,
    private val storySlideImageLoader: SlideImageLoader,
    private val offsetsProvider: HomeItemOffsets,
    private val placeholderErrorProvider: PlaceholderDrawableFactory
) : ItemAdapterFactory {


    /**
     * The view type is the story's hash, so tiles for equal stories share a type; anything that is
     * not a StoryItem yields null.
     */
    override fun getItemType(item: Any) = (item as? StoryItem)?.story?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<StoryItem> {
        return object : BaseViewHolder<StoryItem>(parent, R.layout.story_preview), ItemDevTagBinder<StoryItem> {
            private val viewBinding = StoryPreviewBinding.bind(itemView)

            /**
             * With the flag on, StoryBorderFactory builds the border from isWithBorder; otherwise
             * one of two fixed drawables is used.
             */
            private fun getBackgroundDrawable(item: StoryItem): Drawable? {
                val isWithBorder = item.story.isWithBorder
                return if (isStoriesOpacityExp) {
                    StoryBorderFactory(res).createBorderDrawable(isWithBorder)
                } else {
                    if (item.story.isWithBorder) {
                        res.getDrawableCompat(R.drawable.stories_border_new)
                    } else {
                        res.getDrawableCompat(R.drawable.stories_border_old)
                    }
                }
            }

            override fun bind(item: StoryItem) = with(viewBinding) {
                super.bind(item)

                imagePreview.setTag(item.story.uuid)
                containerPreview.background = getBackgroundDrawable(item)

                // Padding insets the image inside the border: a dimension resource with the flag
                // on, 4 dp otherwise.
                val padding = if (isStoriesOpacityExp) res.getDimenPixels(R.dimen.storiesStrokePadding) else res.dpToPxRes(4)
                containerPreview.setPadding(padding, padding, padding, padding)

                // The object from pushManager serves as an image request. The preview is resized
                // to the preview dimensions and cornered with the preview radius. It shows
                // placeholder_story while loading and a rounded rectangle of the same size on
                // failure.
                ctx.getAppComponent().pushManager.get().load(item.story.previewUrl)
                    .resizeIfNeeded(
                        res.getDimensionPixelSize(R.dimen.storiesPreviewWidth),
                        res.getDimensionPixelSize(R.dimen.storiesPreviewHeight)
                    )
                    .transform(CornerTransformation(res.getDimenPixels(R.dimen.storiesPreviewImageRadius)))
                    .placeholder(R.drawable.placeholder_story)
                    .error(
                        placeholderErrorProvider.getRectangleDrawable(
                            res.getDimenPixels(R.dimen.storiesPreviewWidth),
                            res.getDimenPixels(R.dimen.storiesPreviewHeight),
                            res.getDimenPixels(R.dimen.storiesPreviewImageRadius)
                        )
                    )
                    .into(imagePreview)

                // Only borderless previews under the flag are dimmed: 255 × 0.6 gives an image
                // alpha of 153.
                val minAlpha = if (isStoriesOpacityExp && !item.story.isWithBorder) 0.6f else 1f
                imagePreview.imageAlpha = (255 * minAlpha).toInt()
                storySlideImageLoader.prefetchUrl(item.story.previewUrl, ctx)
            }

            init {
                // Clicks reach onStoryClick only when the tile sits inside a BlockHolder; any
                // other parent ignores them.
                setOnClickListener(containerView) {
                    when (val parent = getItemParent()) {
                        is BlockHolder -> onStoryClick(PositionedMosaicItem(
                            item = it,
                            position = viewablePosition,
                            mosaicItem = parent,
                            blockPosition = getItemParentPosition()
                        ))
                        else -> return@setOnClickListener
                    }
                }
                // Margins are set once per holder, not per bind. getWideOffsets fills the shared
                // tempRect, and nothing changes if the layout params are not MarginLayoutParams.
                val params = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)
                offsetsProvider?.let {
                    if (params != null) {
                        it.getWideOffsets(it.tempRect).apply {
                            params.leftMargin = left
                            params.topMargin = top
                            params.rightMargin = right
                            params.bottomMargin = bottom
                        }
                        itemView.layoutParams = params
                    }
                }
            }

            /**
             * The test id has the form blockId:storyPreview:storyUuid:root.
             */
            override fun setItemDevTag(item: StoryItem, parentElement: BaseBlock) {
                containerView.setTestIdFromSlug(parentElement.id + ":" + "storyPreview" +
                        ":" + item.story.uuid + ":" + "root")
            }

        }
    }

    class StoryItem(
        val story: StoryPreview,
        val storiesBlockOffset: Int,
        val slideNum: Int,
        val stories: List<StoryPreview>
    ) : MetricsTrackable {

        /**
         * Equality and hash look only at story, so storiesBlockOffset, slideNum and stories do not
         * tell two items apart.
         */
        override fun equals(other: Any?) =
            other === this || other is StoryItem && other.story == story

        override fun hashCode() = story.hashCode()

        override val trackingTraits: MetricsTrackingTraits get() = transformation


        /**
         * One trait set shared by every item: an item counts as visible at 50 percent of its area
         * and triggers the three listed actions.
         */
        private companion object {
            val transformation = MetricsTrackingTraits.default.copy(
                    minVisibleAreaPercentage = 50,
                    visibilityActions = listOf(StoryItemBinding(), BlockItemAppearAction(), BlockItemViewAction())
            )
        }
    }
}
