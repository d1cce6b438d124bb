/*
 * Creates a wrap-content Space with layout weight 1, so several such spacers in a RadioGroup split
 * the leftover room equally.
 */
package com.zennolix.android.ui.common.dev

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Space

private class SpaceFactory(private val context: Context) : () -> Space {
    override fun invoke(): Space = Space(context).also {
        it.layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
    }
}
