/*
 * Pairs a story's model with the view that displays it.
 */
package com.zennolix.android.ui.stories

import android.view.View

data class StoryViewItem(val item: StoryModel, val view: View)
