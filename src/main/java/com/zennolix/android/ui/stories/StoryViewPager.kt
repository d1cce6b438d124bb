/*
 * ViewPager that turns page selections into events carrying the previous and new story with their
 * views, published on pageChanges. A page-change listener forwards selections and scroll-state
 * changes, and onPageSelected finds the model through the StoryPagerAdapter and the view through
 * its tag. An event is emitted only when the selected model differs from the last one.
 */
package com.zennolix.android.ui.stories

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zennolix.android.ui.offers.ViewPagerEx

class StoryViewPager @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : ViewPagerEx(ctx, attrs) {
    private val pageChangesSubject = PublishSubject.create<StoryViewPagerChange>()

    private var selectedItem: StoryViewItem? = null

    /**
     * hide exposes the subject only as an Observable, so outside code can subscribe but not emit.
     */
    val pageChanges: Observable<StoryViewPagerChange> = pageChangesSubject.hide()

    var onPageScrollStateChangedListener: ((state: Int) -> Unit)? = null

    init {
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            private var isInitial = true

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The first page gets no onPageSelected call, so it is reported on the first scroll
                if (isInitial) {
                    onPageSelected(position)
                    // The flag is cleared after the first scroll, so later scrolls leave selection
                    // to onPageSelected.
                    isInitial = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                onPageScrollStateChangedListener?.invoke(state)
            }

            override fun onPageSelected(position: Int) {
                this@StoryViewPager.onPageSelected(position)
            }
        })
    }

    private fun onPageSelected(position: Int) {
        // With no adapter, or an adapter of another type, selections are ignored.
        val adapter = adapter as? StoryPagerAdapter ?: return
        val item = adapter.getItem(position)
        if (item != selectedItem?.item) {
            // If the page view is not attached yet, the selection is dropped and selectedItem
            // stays unchanged, so a later call for the same position can still emit.
            val view = getItemView(item) ?: return
            val event = StoryViewPagerChange(from = selectedItem, to = StoryViewItem(item, view))
            selectedItem = event.to
            pageChangesSubject.onNext(event)
        }
    }

    private fun getItemView(item: StoryModel) = findViewWithTag<View?>(item)
}
