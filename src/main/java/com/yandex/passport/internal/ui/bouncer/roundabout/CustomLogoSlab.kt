/*
 * Binds a custom account-list branding to a single ImageView that shows its logo. The slab's ui is
 * a ViewWrapper subclass whose createView builds the view through ImageViewCreator, passing a
 * themed context and zero style arguments. It then attaches the view to a parent container when it
 * is created inside one. ImageViewCreator is a when-table that maps a requested widget class to a
 * matching constructor. Because the requested class is fixed to ImageView, only rows naming
 * ImageView can match. performBind then sets the drawable resolved from the branding's resource on
 * that root view.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewFactory
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.withTheme
import com.dorvivex.darkside.slab.BindableSlab
import com.dorvivex.darkside.slab.SlabPlaceholderView
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.common.resources.DrawableResource

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * The type arguments fix the root to an ImageView and the bound data to
 * AccountListBranding.Custom, so performBind only ever receives the custom branding variant.
 */
internal class CustomLogoSlab(
    activity: Activity,
) : BindableSlab<ImageView, RootViewProvider<ImageView>, AccountListBranding.Custom>() {

    /**
     * The activity passed to the constructor serves as the context for the view factory, and the
     * ImageView reached through ui.root in performBind is the one this provider builds.
     */
    override val ui: RootViewProvider<ImageView> = LogoImageViewFactory(activity)

    // Generic view creation specialized for ImageView: picks the widget class and constructor by style arguments.
    private object ImageViewCreator : Function3<Context, Int, Int, View> {
        // Declares ImageView as its return type while implementing Function3 with a View result,
        // which Kotlin allows as a covariant override, so direct callers get an ImageView without
        // a cast.
        override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): ImageView {
            // Only when both style values are zero are the no-style constructors used; if either
            // value is nonzero, the style-aware block below is chosen, so (0, 0) lands here while
            // (attr, 0) goes to the second block.
            return if (defStyleAttr == 0 && defStyleRes == 0) {
                (when {
                    // Rows are tested top to bottom, and each compares the fixed class ImageView
                    // with one widget class, so the first row naming ImageView decides the result.
                    ImageView::class.java == TextView::class.java || ImageView::class.java == AppCompatTextView::class.java ->
                        AppCompatTextView(context)
                    ImageView::class.java == Button::class.java -> Button(context)
                    // With (0, 0), as LogoImageViewFactory passes, the TextView and Button rows
                    // fail and this row matches. The result is an AppCompatImageView, which the
                    // cast to ImageView accepts because it is an ImageView subclass.
                    ImageView::class.java == ImageView::class.java || ImageView::class.java == AppCompatImageView::class.java ->
                        AppCompatImageView(context)
                    ImageView::class.java == EditText::class.java || ImageView::class.java == AppCompatEditText::class.java ->
                        AppCompatEditText(context)
                    ImageView::class.java == Spinner::class.java -> Spinner(context)
                    ImageView::class.java == ImageButton::class.java || ImageView::class.java == AppCompatImageButton::class.java ->
                        AppCompatImageButton(context)
                    ImageView::class.java == CheckBox::class.java || ImageView::class.java == AppCompatCheckBox::class.java ->
                        AppCompatCheckBox(context)
                    ImageView::class.java == RadioButton::class.java || ImageView::class.java == AppCompatRadioButton::class.java ->
                        AppCompatRadioButton(context)
                    ImageView::class.java == RadioGroup::class.java -> RadioGroup(context)
                    ImageView::class.java == CheckedTextView::class.java -> CheckedTextView(context)
                    ImageView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                    ImageView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                    ImageView::class.java == RatingBar::class.java || ImageView::class.java == AppCompatRatingBar::class.java ->
                        AppCompatRatingBar(context)
                    ImageView::class.java == SeekBar::class.java || ImageView::class.java == AppCompatSeekBar::class.java ->
                        AppCompatSeekBar(context)
                    ImageView::class.java == ProgressBar::class.java -> ProgressBar(context)
                    ImageView::class.java == Space::class.java -> Space(context)
                    ImageView::class.java == RecyclerView::class.java -> RecyclerView(context)
                    ImageView::class.java == View::class.java -> View(context)
                    ImageView::class.java == Toolbar::class.java -> Toolbar(context)
                    ImageView::class.java == FloatingActionButton::class.java -> FloatingActionButton(context)
                    // In this block, a SwitchCompat request yields a SwitchMaterial, and plain
                    // classes that have an AppCompat counterpart get the AppCompat widget instead.
                    ImageView::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                    else -> ViewFactory.createView(ImageView::class.java, context)
                }) as ImageView
            } else {
                (when {
                    // In the style-aware block, platform widgets get both defStyleAttr and
                    // defStyleRes through four-argument constructors. The AppCompat, RecyclerView,
                    // Toolbar, FloatingActionButton and SwitchMaterial rows pass only
                    // defStyleAttr, so defStyleRes is dropped for them.
                    ImageView::class.java == TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
                    ImageView::class.java == Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
                    // With any nonzero style value this row is reached before the
                    // AppCompatImageView row, so the result is a plain ImageView, unlike the
                    // AppCompatImageView produced for (0, 0).
                    ImageView::class.java == ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
                    ImageView::class.java == EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
                    ImageView::class.java == Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
                    ImageView::class.java == CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
                    ImageView::class.java == RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
                    ImageView::class.java == CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null,
                        defStyleAttr, defStyleRes)
                    ImageView::class.java == RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
                    ImageView::class.java == SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
                    ImageView::class.java == ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
                    ImageView::class.java == Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
                    ImageView::class.java == View::class.java -> View(context, null, defStyleAttr, defStyleRes)
                    ImageView::class.java == FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
                    ImageView::class.java == SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
                    // SlabPlaceholderView has a row only in this block; with (0, 0) a request for
                    // it would reach the ViewFactory fallback instead.
                    ImageView::class.java == SlabPlaceholderView::class.java -> SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
                    else -> ViewFactory.createView(ImageView::class.java, context, defStyleAttr, defStyleRes)
                }) as ImageView
            }
        }


    }

    /**
     * Supplies the slab's root by building an ImageView inside the wrapper's createView hook,
     * using the context of the ContextOwner receiver.
     */
    private class LogoImageViewFactory(context: Context) : ViewWrapper<ImageView>(context) {
        override fun ContextOwner.createView(): ImageView {
            // The receiver's ctx is wrapped by withTheme(0) before creation, and the style
            // arguments (0, 0) send ImageViewCreator into its first block, producing an
            // AppCompatImageView.
            val view = ImageViewCreator(
                ctx.withTheme(0),
                0,
                0
            )
            // The view is attached only when it is created inside a ViewContainer; otherwise it is
            // returned unattached, and whoever requested it must place it in a layout.
            if (this is ViewContainer) this.addToParent(view)
            return view
        }
    }

    /**
     * Each bind replaces the current drawable on the root ImageView, so binding again with another
     * Custom branding swaps the logo shown.
     */
    override suspend fun performBind(data: AccountListBranding.Custom) {
        ui.root.setImageDrawable(data.resource.resolveDrawable())
    }
}
