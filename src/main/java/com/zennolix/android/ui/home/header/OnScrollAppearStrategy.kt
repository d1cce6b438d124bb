/*
 * Shows the sticky ad once the inline ad at the configured offset is detached during a downward
 * scroll, but only after an ad has loaded. It listens to the RecyclerView from construction until
 * the ad first appears, then completes onAppeared and unregisters itself.
 */
package com.zennolix.android.ui.home.header

import io.reactivex.subjects.CompletableSubject
import io.reactivex.Completable
import ads.AdItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.home.HomeStateController

class OnScrollAppearStrategy (
    private val stickyAdViewDelegate: StickyAdContainer,
    private val recyclerView: RecyclerView,
    private val adPositionOffset: Int,
    private val homeController: HomeStateController
) : AppearStrategy, RecyclerView.OnScrollListener(), RecyclerView.OnChildAttachStateChangeListener {
    
    private val onAppearedSubject: CompletableSubject = CompletableSubject.create()
    override val onAppeared: Completable
        get() = onAppearedSubject
    
    /**
     * Set when the matching ad was detached on a downward scroll before any load, so the next
     * onLoaded shows the sticky ad.
     */
    private var isAdDetachedOnScroll = false
    
    private var isOnLoaded = false
    
    private var isScrolledDown = false
    
    init {
        recyclerView.addOnChildAttachStateChangeListener(this)
        recyclerView.addOnScrollListener(this)
    }
    
    private fun appearStickyAd() {
        stickyAdViewDelegate.setStickyVisible(true)
        onAppearedSubject.onComplete()
        recyclerView.removeOnChildAttachStateChangeListener(this)
        recyclerView.removeOnScrollListener(this)
        homeController.isStickyAdWasAppeared = true
    }
    
    override fun onChildViewAttachedToWindow(view: View) = Unit
    
    override fun onChildViewDetachedFromWindow(view: View) {
        val viewHolder = recyclerView.findContainingViewHolder(view)
        
        if (viewHolder is BaseViewHolder<*> && !RecyclerViewHolderAccessor.shouldIgnore(viewHolder)) {
            (viewHolder.item as? AdItem<*>)?.let { adItem ->
                if (adItem.offset == adPositionOffset) {
                    // Both a finished load and a downward last scroll are needed; a detach while
                    // scrolling up does nothing.
                    if (isOnLoaded && isScrolledDown) {
                        appearStickyAd()
                    }
                    
                    if (isScrolledDown) {
                        isAdDetachedOnScroll = true
                    }
                }
            }
        }
    }
    
    override fun onLoaded() {
        // Also shows the ad at once if a sticky ad has already appeared in this home screen state.
        if (isAdDetachedOnScroll || homeController.isStickyAdWasAppeared == true) {
            appearStickyAd()
        }
        isOnLoaded = true
    }
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Reflects only the latest scroll event; a dy of 0 counts as not scrolling down.
        isScrolledDown = dy > 0
    }
    
}
