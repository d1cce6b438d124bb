/*
 * Replaces Toolbar's built-in title with its own inflated TextView by routing the title text,
 * appearance and color setters to it. attachToolbar hands the toolbar to a controller and calls
 * setTitleVisible(false) on it, and showTitle then toggles the custom title with or without
 * animation.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.zennolix.android.databinding.LayoutCustomToolbarBinding
import com.zennolix.android.ui.common.base.BaseController
import com.lessy.android.R
import app.image.animateVisibility
import app.image.applyTextStyle
import app.image.inflater
import app.image.setVisibleOrHidden

class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    /**
     * Built while the instance is being initialized, which happens after Toolbar's constructor has
     * already run.
     */
    private val viewBinding = LayoutCustomToolbarBinding.inflate(inflater(), this)

    /** Toolbar's constructor applies the style's title attributes before the binding above exists. */
    private val titleView: TextView? get() = (viewBinding as LayoutCustomToolbarBinding?)?.textTitle

    fun attachToolbar(childUi: BaseController) {
        childUi.setToolbar(this)
        childUi.setTitleVisible(false)
    }

    fun setNavigationIcon(icon: Drawable, action: () -> Unit) {
        setNavigationIcon(icon)
        setNavigationOnClickListener { action() }
    }

    /**
     * The text goes only to the custom view and is dropped while that view does not yet exist;
     * Toolbar's own title is never set.
     */
    override fun setTitle(sequence: CharSequence?) {
        titleView?.text = sequence
    }

    /**
     * Always applies a fixed text style before setting the text, which replaces any appearance set
     * earlier.
     */
    override fun setTitle(@StringRes id: Int) {
        viewBinding.textTitle.run {
            applyTextStyle(R.style.Text18_Medium_LightBgPrimary)
            text = context.getString(id)
        }
    }

    /**
     * The appearance is applied both to Toolbar's internal title and to the custom title view.
     */
    override fun setTitleTextAppearance(context: Context?, textAppearance: Int) {
        super.setTitleTextAppearance(context, textAppearance)
        titleView?.applyTextStyle(textAppearance)
    }

    /**
     * The int color is wrapped in a ColorStateList so that both overloads end in the same setter.
     */
    override fun setTitleTextColor(color: Int) {
        setTitleTextColor(ColorStateList.valueOf(color))
    }

    override fun setTitleTextColor(color: ColorStateList) {
        titleView?.setTextColor(color)
    }

    /**
     * Both branches pass false as the second argument, and the animated branch starts the returned
     * animation right away.
     */
    fun showTitle(isVisible: Boolean, animated: Boolean = false) {
        if (animated) {
            viewBinding.textTitle.animateVisibility(isVisible, false).start()
        } else {
            viewBinding.textTitle.setVisibleOrHidden(isVisible, false)
        }
    }
}
