/*
 * Fills a stories layout binding from slide content: title and body text, up to two buttons,
 * button orientation and vertical text gravity. Each missing piece hides its view, so a reused
 * binding shows nothing left over from an earlier slide. Button clicks are passed to onButtonClick
 * with the slide button. The primary button must be bound before the secondary, because the
 * secondary's margins depend on whether the primary ended up visible.
 */
package com.zennolix.android.ui.stories

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.image.dpToPxRes
import ui.common.isVisible
import ui.common.setVisible
import app.image.setMargins
import com.zennolix.android.databinding.StoriesBinding
import com.zennolix.android.model.stories.StorySlide.SlideGravity
import com.zennolix.android.model.stories.StorySlideButton
import com.zennolix.android.model.stories.StorySlideContent
import com.zennolix.android.model.stories.StorySlideText

class StorySlideBinder(private val ctx: Context, private val onButtonClick: (StorySlideButton) -> Unit) {

    private fun bindButton(button: Button, slideButton: StorySlideButton) {
        button.text = slideButton.title
        button.setTextColor(slideButton.titleColor)
        // One tint for every state, so pressed and disabled states show the same color.
        button.backgroundTintList = ColorStateList.valueOf(slideButton.backgroundColor)
        button.setOnClickListener {
            onButtonClick(slideButton)
        }
        button.setVisible(true)
    }

    private fun bindText(view: TextView, text: StorySlideText, gravity: SlideGravity) {
        view.text = text.content
        view.setTextColor(text.color)
        val textGravity = when (gravity) {
            // LEFT and RIGHT are absolute, so Start and End do not flip in right-to-left layouts.
            SlideGravity.Start -> Gravity.LEFT
            SlideGravity.End -> Gravity.RIGHT
            SlideGravity.Center -> Gravity.CENTER_HORIZONTAL
        }
        view.gravity = textGravity
        view.setVisible(true)
    }

    fun bind(content: StorySlideContent, storiesViewBinding: StoriesBinding) {
        val resources = ctx.resources

        // Pairs each text view with its text; null text hides the view, and missing horizontal
        // gravity centers it.
        mapOf(
            storiesViewBinding.textTitle to content.title,
            storiesViewBinding.textDesc to content.body
        ).forEach { entry ->
            val (view, text) = entry
            if (text != null) {
                bindText(view, text, content.horizontalGravity ?: SlideGravity.Center)
            } else {
                view.setVisible(false)
            }
        }

        storiesViewBinding.layoutButtonsContainer.orientation =
            if (content.isVerticalButtons) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        content.primaryButton?.let {
            bindButton(storiesViewBinding.buttonPrimary, it)
        } ?: let {
            storiesViewBinding.buttonPrimary.setVisible(false)
        }
        content.secondaryButton?.let {
            bindButton(storiesViewBinding.buttonSecondary, it)
            val marginLeft: Int
            val marginTop: Int
            // Example: with a visible primary, vertical buttons get 8 dp above, horizontal ones 4
            // dp to the left; alone, no margin.
            if (storiesViewBinding.buttonPrimary.isVisible) {
                if (content.isVerticalButtons) {
                    marginLeft = 0
                    marginTop = resources.dpToPxRes(8)
                } else {
                    marginLeft = resources.dpToPxRes(4)
                    marginTop = 0
                }
            } else {
                marginLeft = 0
                marginTop = 0
            }
            storiesViewBinding.buttonSecondary.setMargins(marginLeft, marginTop)
        } ?: let {
            storiesViewBinding.buttonSecondary.setVisible(false)
        }
        storiesViewBinding.layoutTextContainer.gravity = when (content.verticalGravity) {
            SlideGravity.Start -> Gravity.TOP
            SlideGravity.End -> Gravity.BOTTOM
            else -> Gravity.CENTER_VERTICAL
        }
    }
}
