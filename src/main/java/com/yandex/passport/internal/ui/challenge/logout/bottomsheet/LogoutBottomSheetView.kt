/*
 * Builds the logout bottom sheet's content in code. The result is a vertical column with two rows
 * of icon and caption, a 1dp separator line between them, a section separator image and a cancel
 * button. Property initializers create the captions, the rows (through createItem) and the button
 * when the wrapper is constructed, using the factory objects with zero style values. createView
 * then builds the root LinearLayout, adds those ready-made views in their on-screen order and sets
 * each one's layout params.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.withTheme
import com.dorvivex.darkside.dsl.views.backgroundColorResource
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.setFontResource
import com.dorvivex.darkside.dsl.views.setLineSpacingAdd
import com.dorvivex.darkside.dsl.views.setTextColorResource
import com.dorvivex.darkside.dsl.views.textResource
import com.yandex.passport.R
import darkside.views.DslLinearLayout
import darkside.views.setEndMargin
import darkside.views.setHorizontalMargin
import darkside.views.setStartMargin
import darkside.views.setVerticalMargin
import ktx.dpToPx
import ktx.spToPx
import ktx.ViewConsumer

/**
 * Properties are initialised top to bottom. textStyle must stay above the captions, and each
 * caption must stay above the row that takes it. If thisAppText were moved below thisAppItem,
 * createItem would receive a caption that is still null at that point.
 */
class LogoutBottomSheetView(activity: Activity) : ViewWrapper<LinearLayout>(activity) {

    /**
     * Caption style shared by all three texts: 16sp text, the primary logout colour, the regular
     * font and 1sp of extra line spacing converted to pixels. Vertical centring matters because
     * createItem makes each caption as tall as its row.
     */
    private val textStyle: ViewConsumer<TextView> = ViewConsumer { view ->
        view.textSize = 16f
        view.setTextColorResource(R.color.passport_logout_primary)
        view.setFontResource(R.font.ya_regular)
        view.setLineSpacingAdd(spToPx(1))
        view.gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * With 0 and 0, TitleTextViewFactory takes its no-style path, so this caption is an
     * AppCompatTextView.
     */
    private val thisAppText: TextView = TitleTextViewFactory.createTitleView(ctx.withTheme(0), 0, 0).also { view ->
        // Attached right away only when this wrapper also acts as an adding builder
        if ((this as Any) is ViewContainer) (this as ViewContainer).addToParent(view)
        view.textResource = R.string.passport_logout_this_app
        textStyle.accept(view)
    }

    /**
     * Built during construction, so createItem runs before createView and must only use members
     * declared above it.
     */
    val thisAppItem: LinearLayout = createItem(R.drawable.passport_logout_app, thisAppText)

    /**
     * Caption of the device row. It is built the same way as thisAppText, and deviceItem below
     * needs it initialised first.
     */
    val yandexAppsText: TextView = SubtitleTextViewFactory.createSubtitleView(ctx.withTheme(0), 0, 0).also { view ->
        if ((this as Any) is ViewContainer) (this as ViewContainer).addToParent(view)
        view.textResource = R.string.passport_logout_yandex_apps
        textStyle.accept(view)
    }

    val deviceItem: LinearLayout = createItem(R.drawable.passport_logout_device, yandexAppsText)

    /**
     * ButtonTextViewFactory with 0 and 0 also yields an AppCompatTextView, so the button is a
     * styled text view rather than a Button.
     */
    val cancelButton: TextView = ButtonTextViewFactory.createButtonView(ctx.withTheme(0), 0, 0).also { view ->
        if ((this as Any) is ViewContainer) (this as ViewContainer).addToParent(view)
        view.textResource = R.string.passport_reg_cancel
        textStyle.accept(view)
        // These lines come after textStyle.accept, so the bold font and full centring replace the
        // regular font and vertical-only gravity from textStyle. Running textStyle last would undo
        // them.
        view.setFontResource(R.font.ya_bold)
        view.backgroundResource = R.drawable.passport_logout_button_rect
        view.gravity = Gravity.CENTER
    }

    /**
     * One row: the caption's left edge lands at 24 + 44 + 16 = 84dp from the row start (padding,
     * icon, margin). The separator's start margin in createView() relies on that sum.
     */
    private fun createItem(
        @DrawableRes itemDrawableRes: Int,
        captionView: View
    ): LinearLayout {
        // Builds one horizontal row. The icon is added before the caption, so it sits on the start
        // side.
        val layout = DslLinearLayout(ctx.withTheme(0), 0, 0)
        if ((this as Any) is ViewContainer) (this as ViewContainer).addToParent(layout)
        layout.orientation = LinearLayout.HORIZONTAL
        // Padding is set in two calls, and each keeps the other axis: first 24dp left and right,
        // then 12dp top and bottom. setPadding uses left and right rather than start and end,
        // while the caption margin below is start-based.
        val horizontalPadding = dpToPx(24)
        layout.setPadding(horizontalPadding, layout.paddingTop, horizontalPadding, layout.paddingBottom)
        val verticalPadding = dpToPx(12)
        layout.setPadding(layout.paddingLeft, verticalPadding, layout.paddingRight, verticalPadding)
        layout.backgroundResource = R.drawable.passport_logout_ripple
        // A ViewGroup starts with will-not-draw set; this clears it so the row's own draw pass
        // runs.
        layout.setWillNotDraw(false)

        // IconImageViewFactory with zero style values gives an AppCompatImageView, which is
        // attached to the row before its drawable and size are set.
        val icon = IconImageViewFactory.createIconImage(layout.ctx.withTheme(0), 0, 0)
        layout.addToParent(icon)
        icon.setImageResource(itemDrawableRes)
        // The params are generated by the row, so they are the row's own type. The wrap_content
        // values are then replaced by a fixed 44dp square.
        val iconParams = layout.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        iconParams.height = dpToPx(44)
        iconParams.width = dpToPx(44)
        icon.layoutParams = iconParams

        // The caption is invoked inside the row's scope, and its params are built and assigned in
        // the block.
        with(layout) { captionView {
            val params = layout.generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // MATCH_PARENT height makes the caption as tall as the row's content, so its vertical
            // centring lines the text up with the 44dp icon.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Width 0 with weight 1 gives the caption all the width left after the padding, the
            // icon and the 16dp margin. Example on a 360dp row: 360 − 24 − 24 − 44 − 16 = 252dp.
            params.width = 0
            params.weight = 1f
            params.setStartMargin(dpToPx(16))
            layoutParams = params
        } }
        return layout
    }

    /**
     * Children are added in on-screen order: app row, separator line, device row, section
     * separator image, cancel button. Changing the order of these blocks reorders the sheet.
     */
    override fun ContextOwner.createView(): LinearLayout {
        val layout = DslLinearLayout(this.ctx.withTheme(0), 0, 0)
        if (this is ViewContainer) this.addToParent(layout)
        layout.orientation = LinearLayout.VERTICAL
        // Root padding is 12dp at the top and 24dp at the bottom, set in two calls that each keep
        // the other sides unchanged.
        val topPadding = dpToPx(12)
        layout.setPadding(layout.paddingLeft, topPadding, layout.paddingRight, layout.paddingBottom)
        val bottomPadding = dpToPx(24)
        layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, bottomPadding)

        with(layout) { thisAppItem {
            // Rows span the full column width. Their height wraps the content: 12dp + 44dp icon +
            // 12dp = 68dp, unless the text needs more.
            layoutParams = layout.generateLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } }

        // SeparatorViewFactory with zero style values yields a bare View, so its colour comes only
        // from the background set next.
        val separator = SeparatorViewFactory.createSeparatorView(layout.ctx.withTheme(0), 0, 0)
        layout.addToParent(separator)
        separator.backgroundColorResource = R.color.passport_logout_separator
        val separatorParams = layout.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        separatorParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        separatorParams.height = dpToPx(1)
        separatorParams.setVerticalMargin(dpToPx(4))
        // The 84dp start margin and 24dp end margin make the 1dp line run under the caption column
        // only, ending where the rows' 24dp side padding begins.
        separatorParams.setStartMargin(dpToPx(84))
        separatorParams.setEndMargin(dpToPx(24))
        separator.layoutParams = separatorParams

        with(layout) { deviceItem {
            layoutParams = layout.generateLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } }

        // SeparatorImageViewFactory with zero style values gives an AppCompatImageView for the
        // section separator drawable.
        val sectionSeparator = SeparatorImageViewFactory.createSeparatorImage(layout.ctx.withTheme(0), 0, 0)
        layout.addToParent(sectionSeparator)
        sectionSeparator.setImageResource(R.drawable.passport_logout_section_separator)
        // CENTER_CROP scales the drawable to cover the full-width bounds and crops any overflow,
        // because the width is MATCH_PARENT while the height wraps.
        sectionSeparator.scaleType = ImageView.ScaleType.CENTER_CROP
        val sectionSeparatorParams = layout.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        sectionSeparatorParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        sectionSeparatorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The −12dp top margin pulls the image up by the device row's 12dp bottom padding, so it
        // overlaps that padding instead of leaving a gap.
        sectionSeparatorParams.topMargin = -dpToPx(12)
        sectionSeparator.layoutParams = sectionSeparatorParams

        with(layout) { cancelButton {
            val params = layout.generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The button fills the width less 24dp on each side, matching the rows' horizontal
            // padding, at a fixed 48dp height.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = dpToPx(48)
            params.setHorizontalMargin(dpToPx(24))
            layoutParams = params
        } }
        return layout
    }

}
