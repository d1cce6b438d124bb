package com.yandex.passport.internal.ui.bouncer.error

import android.content.Context
import android.widget.ImageView
import com.dorvivex.darkside.dsl.views.ViewFactory

/**
 * Builds the slab's ImageView. The requested class is fixed to ImageView, so every comparison
 * below is a constant and only the ImageView branches can produce a view.
 */
internal object IconViewFactory {
    /**
     * No AttributeSet is ever passed, only the two style values, so XML attributes never reach the
     * created view.
     */
    fun createView(
        context: Context,
        defStyleAttr: Int,
        defStyleRes: Int,
    ): ImageView {
        // Both values at zero selects the one-argument constructors. If either one is non-zero,
        // the styled branch is taken, even when the other is zero. Either way the result is cast
        // to ImageView, and that cast throws ClassCastException if a branch yields another type.
        return (if (defStyleAttr == 0 && defStyleRes == 0 ) {
            if (ImageView::class.java == android.widget.TextView::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java) {
                androidx.appcompat.widget.AppCompatTextView(context)
            } else if (ImageView::class.java == android.widget.Button::class.java) {
                android.widget.Button(context)
            } else if (ImageView::class.java == android.widget.ImageView::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java) {
                // Unstyled, both ImageView and AppCompatImageView give an AppCompatImageView.
                // ErrorSlabView passes 0, 0, so its icon always comes from here.
                androidx.appcompat.widget.AppCompatImageView(context)
            } else if (ImageView::class.java == android.widget.EditText::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java) {
                androidx.appcompat.widget.AppCompatEditText(context)
            } else if (ImageView::class.java == android.widget.Spinner::class.java) {
                android.widget.Spinner(context)
            } else if (ImageView::class.java == android.widget.ImageButton::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java) {
                androidx.appcompat.widget.AppCompatImageButton(context)
            } else if (ImageView::class.java == android.widget.CheckBox::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java) {
                androidx.appcompat.widget.AppCompatCheckBox(context)
            } else if (ImageView::class.java == android.widget.RadioButton::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java) {
                androidx.appcompat.widget.AppCompatRadioButton(context)
            } else if (ImageView::class.java == android.widget.RadioGroup::class.java) {
                android.widget.RadioGroup(context)
            } else if (ImageView::class.java == android.widget.CheckedTextView::class.java) {
                android.widget.CheckedTextView(context)
            } else if (ImageView::class.java == android.widget.AutoCompleteTextView::class.java) {
                android.widget.AutoCompleteTextView(context)
            } else if (ImageView::class.java == android.widget.MultiAutoCompleteTextView::class.java) {
                android.widget.MultiAutoCompleteTextView(context)
            } else if (ImageView::class.java == android.widget.RatingBar::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java) {
                androidx.appcompat.widget.AppCompatRatingBar(context)
            } else if (ImageView::class.java == android.widget.SeekBar::class.java || ImageView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java) {
                androidx.appcompat.widget.AppCompatSeekBar(context)
            } else if (ImageView::class.java == android.widget.ProgressBar::class.java) {
                android.widget.ProgressBar(context)
            } else if (ImageView::class.java == android.widget.Space::class.java) {
                android.widget.Space(context)
            } else if (ImageView::class.java == androidx.recyclerview.widget.RecyclerView::class.java) {
                androidx.recyclerview.widget.RecyclerView(context)
            } else if (ImageView::class.java == android.view.View::class.java) {
                android.view.View(context)
            } else if (ImageView::class.java == androidx.appcompat.widget.Toolbar::class.java) {
                androidx.appcompat.widget.Toolbar(context)
            } else if (ImageView::class.java == com.google.android.material.floatingactionbutton.FloatingActionButton::class.java) {
                com.google.android.material.floatingactionbutton.FloatingActionButton(context)
            } else if (ImageView::class.java == androidx.appcompat.widget.SwitchCompat::class.java) {
                // A SwitchCompat request is answered with SwitchMaterial, which is a SwitchCompat
                // subclass, so a cast to the requested type still holds.
                com.google.android.material.switchmaterial.SwitchMaterial(context)
            } else {
                // Types not listed fall back to ViewFactory with the context only.
                ViewFactory.createView(ImageView::class.java, context)
            }
        } else {
            // This branch keeps platform and AppCompat classes apart, while the unstyled branch
            // merges them.
            if (ImageView::class.java == android.widget.TextView::class.java) {
                android.widget.TextView(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java) {
                androidx.appcompat.widget.AppCompatTextView(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.Button::class.java) {
                android.widget.Button(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == android.widget.ImageView::class.java) {
                // A styled request for ImageView gives the plain platform ImageView, not
                // AppCompatImageView, and it gets both style values.
                android.widget.ImageView(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java) {
                // AppCompat constructors take only three arguments, so defStyleRes is dropped on
                // every AppCompat branch here.
                androidx.appcompat.widget.AppCompatImageView(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.EditText::class.java) {
                android.widget.EditText(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java) {
                androidx.appcompat.widget.AppCompatEditText(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.Spinner::class.java) {
                android.widget.Spinner(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == android.widget.ImageButton::class.java) {
                android.widget.ImageButton(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java) {
                androidx.appcompat.widget.AppCompatImageButton(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.CheckBox::class.java) {
                android.widget.CheckBox(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java) {
                androidx.appcompat.widget.AppCompatCheckBox(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.RadioButton::class.java) {
                android.widget.RadioButton(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java) {
                androidx.appcompat.widget.AppCompatRadioButton(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.CheckedTextView::class.java) {
                android.widget.CheckedTextView(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == android.widget.AutoCompleteTextView::class.java) {
                android.widget.AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == android.widget.MultiAutoCompleteTextView::class.java) {
                android.widget.MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == android.widget.RatingBar::class.java) {
                android.widget.RatingBar(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java) {
                androidx.appcompat.widget.AppCompatRatingBar(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.SeekBar::class.java) {
                android.widget.SeekBar(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java) {
                androidx.appcompat.widget.AppCompatSeekBar(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.widget.ProgressBar::class.java) {
                android.widget.ProgressBar(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == android.widget.Space::class.java) {
                android.widget.Space(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == androidx.recyclerview.widget.RecyclerView::class.java) {
                androidx.recyclerview.widget.RecyclerView(context, null, defStyleAttr)
            } else if (ImageView::class.java == androidx.appcompat.widget.Toolbar::class.java) {
                androidx.appcompat.widget.Toolbar(context, null, defStyleAttr)
            } else if (ImageView::class.java == android.view.View::class.java) {
                android.view.View(context, null, defStyleAttr, defStyleRes)
            } else if (ImageView::class.java == com.google.android.material.floatingactionbutton.FloatingActionButton::class.java) {
                com.google.android.material.floatingactionbutton.FloatingActionButton(context, null, defStyleAttr)
            } else if (ImageView::class.java == androidx.appcompat.widget.SwitchCompat::class.java) {
                com.google.android.material.switchmaterial.SwitchMaterial(context, null, defStyleAttr)
            } else if (ImageView::class.java == com.dorvivex.darkside.slab.SlabPlaceholderView::class.java) {
                // SlabPlaceholderView is handled only in this branch, and RadioGroup only in the
                // unstyled one. Requesting either through the other path falls through to
                // ViewFactory.
                com.dorvivex.darkside.slab.SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
            } else {
                // The fallback forwards both style values.
                ViewFactory.createView(ImageView::class.java, context, defStyleAttr, defStyleRes)
            }
        }) as ImageView
    }
}
