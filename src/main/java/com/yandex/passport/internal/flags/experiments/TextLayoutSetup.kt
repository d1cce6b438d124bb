/*
 * Gives a text view layout params generated by the frame layout. Their wrap_content width and
 * height are then replaced with match_parent, so the view fills its parent.
 */
package com.yandex.passport.internal.flags.experiments

import android.view.ViewGroup
import android.widget.TextView
import darkside.views.DslFrameLayout

@Suppress("FunctionName")
internal class TextLayoutSetup(
    private val dslFrameLayout: DslFrameLayout,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        val params = dslFrameLayout.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        textView.layoutParams = params
    }
}
