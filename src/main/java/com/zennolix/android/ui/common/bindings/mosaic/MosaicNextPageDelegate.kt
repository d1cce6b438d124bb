/*
 * Supplies the footer row of a mosaic list, which shows either a spinner or an error panel with a
 * retry button depending on a NextPageItem's PlaceholderState. While a Loading row is attached, a
 * callback one second later calls presenter.hidePlaceholders. Tapping retry on an Error row
 * switches the held item to Loading, fades the panel out and then calls
 * presenter.showPlaceholders. Each holder keeps one animator, and bind, partial rebind, retry and
 * detach cancel it before doing anything else.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import app.analytics2.CallbackAnimatorListener
import app.image.centerWithWidthDp
import app.image.setVisibleOrHidden
import app.mosaic2.MosaicPageView
import app.recycler.DiffItem
import com.zennolix.android.databinding.ItemMosaicNextPageBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R

class MosaicNextPageDelegate(
        private val presenter: MosaicPageView,
        private val offsetsProvider: HomeItemOffsets
) : ItemAdapterFactory {
    /**
     * Rows are matched by position alone, so a state change at the same position counts as an
     * update of that row, not a new row.
     */
    class NextPageItem(val position: Int, val itemType: MosaicPageView.PlaceholderState) : DiffItem<NextPageItem> {
        override fun isSameItem(oldItem: NextPageItem): Boolean {
            return position == oldItem.position
        }

        // The row shows nothing but its itemType, so that is its content; a change rebinds it.
        override fun hasSameContent(oldItem: NextPageItem): Boolean = itemType == oldItem.itemType

        override fun getChangePayload(oldItem: NextPageItem): Any? = null
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> = NextPageViewHolder(parent)

    override fun getItemType(item: Any) = when (item) {
        is NextPageItem -> item.hashCode()
        else -> null
    }

    private inner class NextPageViewHolder(parent: ViewGroup) : BaseViewHolder<NextPageItem>(parent, R.layout.item_mosaic_next_page) {
        /**
         * The one running fade or cross-fade for this holder; null when idle.
         */
        private var animator: Animator? = null
        /**
         * Created once so that removeCallbacks in onViewDetached finds the same instance that
         * onViewAttached posted.
         */
        private val retryRunnable = Runnable { requestNextPage() }
        private val binding = ItemMosaicNextPageBinding.bind(itemView)

        init {
            // The listener passes the current item, and startRetry ignores it unless that item is
            // in the Error state.
            setOnClickListener(binding.tryAgain) { startRetry(it) }
            // Margins are copied from the full-width offsets only when the layout params support
            // margins, and the params are reassigned so the change takes effect.
            offsetsProvider?.let {
                val lp = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                lp?.apply {
                    it.getFullWidthOffsets(it.tempRect).let {
                        leftMargin = it.left
                        topMargin = it.top
                        rightMargin = it.right
                        bottomMargin = it.bottom
                    }
                    itemView.layoutParams = this
                }
            }
            itemView.centerWithWidthDp(480)
        }

        private fun requestNextPage() {
            presenter.hidePlaceholders()
        }

        private fun startRetry(item: NextPageItem) {
            if (item.itemType != MosaicPageView.PlaceholderState.Error) return
            // The held item becomes Loading without a rebind, so a second tap during the fade is
            // stopped by the guard above.
            this.item = NextPageItem(item.position, MosaicPageView.PlaceholderState.Loading)
            animator?.cancel()
            val errorContainer = binding.errorContainer
            animator = errorContainer.createFadeAnimator(false).apply {
                // The spinner appears as the fade starts; only once the panel has fully faded is
                // it hidden and the presenter told to show placeholders.
                addListener(CallbackAnimatorListener(onStart = {
                    binding.progress.showView(true)
                }, onEnd = {
                    presenter.showPlaceholders()
                    binding.errorContainer.showView(false)
                }))
                start()
            }
        }

        /**
         * Resets alpha to 1 because a finished fade can leave the view at 0, which would keep it
         * invisible after being shown again.
         */
        private fun View.showView(show: Boolean) {
            setVisibleOrHidden(show, true)
            alpha = 1f
        }

        /**
         * Sets the starting alpha and makes the view visible before animating, so a fade-out also
         * starts from a visible view and the caller hides it afterwards; show=false animates alpha
         * from 1 to 0.
         */
        private fun View.createFadeAnimator(show: Boolean): Animator {
            val alphaFrom = if (show) 0f else 1f
            val alphaTo = if (show) 1f else 0f
            alpha = alphaFrom
            setVisibleOrHidden(true, true)
            return ObjectAnimator.ofFloat(this, View.ALPHA, alphaFrom, alphaTo)
        }

        override fun bind(item: NextPageItem) {
            super.bind(item)
            // Cancelling first stops an animation left from an earlier item from finishing on a
            // recycled holder.
            animator?.cancel()
            animator = null
            val isError = item.itemType == MosaicPageView.PlaceholderState.Error
            binding.progress.showView(!isError)
            binding.errorContainer.showView(isError)
        }

        override fun onViewAttached() {
            super.onViewAttached()
            val item = item
            // Only a Loading row schedules the callback, one second after it appears; an Error row
            // waits for a tap, and with no handler nothing is posted.
            if (item?.itemType == MosaicPageView.PlaceholderState.Loading) {
                itemView.handler?.postDelayed(retryRunnable, 1000)
            }
        }

        override fun onViewDetached() {
            super.onViewDetached()
            // A row scrolled away before the second is up makes no presenter call.
            itemView.handler?.removeCallbacks(retryRunnable)
            animator?.cancel()
            animator = null
        }

        override fun partialBind(item: NextPageItem, payloads: List<Any>) {
            // Loading just redraws the spinner; any other state fades the progress out first and
            // fades the error panel in only after that ends.
            if (item.itemType == MosaicPageView.PlaceholderState.Loading) {
                bind(item)
            } else {
                animator?.cancel()
                val progressFadeOut = binding.progress.createFadeAnimator(false)
                val errorFadeIn = binding.errorContainer.createFadeAnimator(true)
                animator = AnimatorSet().apply {
                    play(progressFadeOut).before(errorFadeIn)
                    // After both fades the progress view is hidden with alpha reset, ready for a
                    // later Loading bind.
                    addListener(CallbackAnimatorListener(onEnd = { binding.progress.showView(false) }))
                    start()
                }
            }
        }
    }

}
