/*
 * Builds the view holders for the category tabs of the all-shops block. A holder does not store
 * whether it is selected. On each bind it compares getSelectedPosition() with the item's position,
 * so the matching tab is drawn selected. A full bind sets that state at once, while a partial bind
 * can animate the label colour, the count group and the layout bounds. Taps on the label go to
 * onTabSelected, and taps on the count group go to onAllClicked.
 */
package com.zennolix.android.ui.home.allshops

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.image.getLongAnimDuration
import app.image.getResourceColor
import app.image.animateVisibility
import app.image.setTestIdFromSlug
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import com.zennolix.android.databinding.CategoryItemBinding
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.zennolix.android.ui.home.MosaicStyler
import com.zennolix.android.ui.mosaic.dev.tag.ItemDevTagBinder
import com.lessy.android.R

class CategoryBinding(
    res: Resources,
    private val offsetsProvider: HomeItemOffsets,
    private val onTabSelected: (item: Item, position: Int, parent: BlockHolder, parentPosition: Int) -> Unit,
    private val getSelectedPosition: () -> Int,
    private val onAllClicked: (item: Item) -> Unit
) : ItemAdapterFactory {
    data class Item(
        val tag: String,
        val alias: String,
        val uuid: String,
        val position: Int,
        val count: Int,
        val params: MosaicAllShopsV2Params,
        val isNeedShowAllButton: Boolean
    )

    /**
     * Every holder this factory creates shares this one ChangeBounds, so all tab bound changes run
     * linearly over the long animation duration.
     */
    private val transition = ChangeBounds().apply {
        duration = res.getLongAnimDuration()
        interpolator = LinearInterpolator()
    }

    override fun getItemType(item: Any): Int? {
        // The type is the data-class hashCode over all seven properties, so equal items share a
        // view type. Any other object yields null.
        return if (item is Item) item.hashCode() else null
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>(parent, R.layout.category_item), ItemDevTagBinder<Item> {
            val viewBinding: CategoryItemBinding = CategoryItemBinding.bind(itemView)

            init {
                setOnClickListener(viewBinding.text) {
                    // The tap is passed on only when the parent is a BlockHolder; otherwise it is
                    // ignored.
                    val parent = getItemParent() as? BlockHolder
                    if (parent != null) {
                        val parentPosition = getItemParentPosition()
                        onTabSelected(it, viewablePosition, parent, parentPosition)
                    }
                }
                setOnClickListener(viewBinding.groupAllCount, onAllClicked)
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // The offsets are written into tempRect, which belongs to the provider, and
                    // copied into the margins straight away. Assigning layoutParams again makes
                    // the view apply the new margins.
                    offsetsProvider.getTinyOffsets(offsetsProvider.tempRect).also { offsets ->
                        it.leftMargin = offsets.left
                        it.topMargin = offsets.top
                        it.rightMargin = offsets.right
                        it.bottomMargin = offsets.bottom
                    }
                    itemView.layoutParams = it
                }
            }

            private fun animateText(isSelected: Boolean) {
                // Runs from the opposite state's colour to the target colour, so selecting goes
                // from inactive to active. The label's isSelected is set only in onAnimationEnd,
                // so the animator drives the colour while it runs.
                ValueAnimator.ofArgb(
                    res.getResourceColor(
                        if (isSelected) R.color.allShopsTabInactiveTextColor else R.color.allShopsTabActiveTextColor
                    ), res.getResourceColor(
                        if (isSelected) R.color.allShopsTabActiveTextColor else R.color.allShopsTabInactiveTextColor
                    )
                ).apply {
                    addUpdateListener {
                        viewBinding.text.setTextColor(it.animatedValue as Int)
                    }
                    duration = res.getLongAnimDuration()
                    interpolator = LinearInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) = Unit

                        override fun onAnimationEnd(animator: Animator) {
                            viewBinding.text.isSelected = isSelected
                        }

                        override fun onAnimationCancel(animator: Animator) = Unit

                        override fun onAnimationStart(animator: Animator) = Unit

                    })
                }.also { anim ->
                    anim.start()
                }
            }

            /**
             * This is called only for tabs that allow the all button, so the count group's
             * visibility follows isSelected alone. beginDelayedTransition makes the root's
             * following bound changes animate with the shared transition.
             */
            private fun bindAnimated(item: Item, isSelected: Boolean) {
                viewBinding.textCount.text = res.getString(R.string.mosaicAllShopsV2CategoryAllCount, item.count)
                viewBinding.groupAllCount.animateVisibility(isSelected)
                animateText(isSelected)
                TransitionManager.beginDelayedTransition(viewBinding.root, transition)
            }

            private fun bindSelectionState(item: Item, isSelected: Boolean) {
                viewBinding.textCount.text = res.getString(R.string.mosaicAllShopsV2CategoryAllCount, item.count)
                viewBinding.text.isSelected = isSelected
                // The count group is shown only when the item allows the all button and the tab is
                // selected.
                viewBinding.groupAllCount.animateVisibility(
                    item.isNeedShowAllButton && isSelected
                )
            }

            override fun bind(item: Item) {
                viewBinding.text.text = item.alias
                val isSelected = (getSelectedPosition() == item.position)
                bindSelectionState(item, isSelected)
                MosaicStyler.bindAllShopsTab(viewBinding.text, item.params)
            }

            /**
             * Payloads are never read. Every partial bind recomputes the selection and refreshes
             * the count text.
             */
            override fun partialBind(item: Item, payloads: List<Any>) {
                val isSelected = getSelectedPosition() == item.position
                if (item.isNeedShowAllButton) {
                    bindAnimated(item, isSelected)
                } else {
                    bindSelectionState(item, isSelected)
                }
            }

            override fun setItemDevTag(item: Item, parentElement: BaseBlock) {
                // For a block with id B and a tab with uuid U, the label gets B:tab:U:text and the
                // count group gets B:tab:U:all.
                val devTag = "${parentElement.id}:tab:${item.uuid}"
                viewBinding.text.setTestIdFromSlug("$devTag:text")
                viewBinding.groupAllCount.setTestIdFromSlug("$devTag:all")
            }
        }
    }
}
