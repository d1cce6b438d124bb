package com.zennolix.android.ui.stories

/**
 * A page switch in StoryViewPager: the previously selected item (null for the first) and the new one.
 */
data class StoryViewPagerChange(val from: StoryViewItem?, val to: StoryViewItem)
