/*
 * A LinearSmoothScroller that aligns its target's start with the list's start on both axes.
 */
package com.zennolix.android.ui.retailers

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class RetailersSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
