/*
 * PagerAdapter over the content list of a Stories object that builds each page with the inflate
 * callback and calls the created and destroyed callbacks around adding and removing views. Each
 * view carries its StoryModel as the tag, which destroyItem and getItemPosition read back and
 * StoryViewPager uses to find the view.
 */
package com.zennolix.android.ui.stories

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class StoryPagerAdapter(
    stories: Stories,
    private val inflate: (StoryModel) -> View,
    private val onViewCreated: (View, StoryModel) -> Unit = { _, _ -> },
    private val onViewDestroyed: (View, StoryModel) -> Unit = { _, _ -> }
) : PagerAdapter() {
    private var items = stories.content

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        view as View
        onViewDestroyed(view, view.tag as StoryModel)
        container.removeView(view)
    }

    override fun getItemPosition(view: Any): Int {
        view as View
        // StoryModel does not override equals, so indexOf matches by reference; a model not in
        // items gives POSITION_NONE and the pager drops that page.
        return items.indexOf(view.tag as StoryModel)
            .takeIf { it >= 0 } ?: POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = getItem(position)
        val view = inflate(item)
        // The tag is set only after this callback runs, so onViewCreated sees the view without it.
        onViewCreated(view, item)
        container.addView(view)
        // The model is kept as the tag to find the page view again
        view.tag = item
        return view
    }

    override fun getCount() = items.size

    fun getItem(position: Int) = items[position]

    override fun getPageTitle(position: Int) = getItem(position).story.slug

    // instantiateItem returns the view itself as the page key, so the key matches only its own
    // view.
    override fun isViewFromObject(view: View, item: Any) = view == item
}
