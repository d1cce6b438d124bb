/*
 * Holds the current story view item and an optional previous one.
 */
package com.zennolix.android.ui.stories

class StoryViewTransition(private val prev: StoryViewItem?, val current: StoryViewItem)
