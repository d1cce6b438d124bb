package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.annotation.Px

/**
 * Does the work of a [ViewLayoutBuilder]: views are added to the ViewManager given to [attachTo],
 * with layout params made by [layoutParamsFactory].
 */
class ViewBuilderDelegate<LP : ViewGroup.LayoutParams>(
    override val ctx: Context,
    private val layoutParamsFactory: (Int, Int) -> LP
) : ViewLayoutBuilder<LP> {

    private var viewManager: ViewManager? = null

    /**
     * A view without layout params gets wrap_content in both directions.
     */
    override fun addToParent(view: View) {
        val target = checkNotNull(viewManager) { "attachTo was not called" }
        val params = view.layoutParams ?: generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        target.addView(view, params)
    }

    override fun attachTo(viewManager: ViewManager) {
        this.viewManager = viewManager
    }

    override fun <V : View> V.invoke(init: V.() -> Unit): V = apply(init)

    override fun generateLayoutParams(@Px width: Int, @Px height: Int): LP = layoutParamsFactory(width, height)
}
