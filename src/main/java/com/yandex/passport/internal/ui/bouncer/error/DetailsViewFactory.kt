/*
 * Produces the TextView stored by ErrorSlabView as details. ErrorSlabView then caps that view at
 * three lines with an end ellipsis. The requested class, android.widget.TextView through the
 * import, is checked against a fixed list of widget classes, and the first match decides which
 * constructor runs. Classes not listed go to ViewFactory.createView. The list used depends on
 * whether both style ids are zero. With the 0 and 0 that ErrorSlabView passes, the row is an
 * AppCompatTextView.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.content.Context
import android.widget.TextView
import com.dorvivex.darkside.dsl.views.ViewFactory

/**
 * No fields and no shared state. Each createView call constructs a separate view that the caller
 * must attach.
 */
internal object DetailsViewFactory {
    /**
     * The style pair follows the platform View constructor convention: defStyleAttr is a theme
     * attribute, defStyleRes a fallback style resource, and 0 disables either one.
     */
    fun createView(
        context: Context,
        defStyleAttr: Int,
        defStyleRes: Int,
    ): TextView {
        // Both ids must be 0 to reach the context-only constructors; a call with only one of them
        // non-zero goes to the styled list. The branch result is a View that is cast to TextView
        // at the end, so a non-TextView class here would throw ClassCastException.
        return (if (defStyleAttr == 0 && defStyleRes == 0 ) {
            // Since TextView resolves to android.widget.TextView, this test succeeds and no later
            // entry of the unstyled list is checked.
            if (TextView::class.java == android.widget.TextView::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java) {
                // AppCompatTextView serves both the platform and the AppCompat request name, and
                // it passes the final cast because it extends TextView.
                androidx.appcompat.widget.AppCompatTextView(context)
            } else if (TextView::class.java == android.widget.Button::class.java) {
                // This list builds Button as the platform class, without an AppCompat replacement.
                android.widget.Button(context)
            } else if (TextView::class.java == android.widget.ImageView::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java) {
                // Most following entries test a platform class together with its AppCompat
                // subclass and construct the AppCompat class.
                androidx.appcompat.widget.AppCompatImageView(context)
            } else if (TextView::class.java == android.widget.EditText::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java) {
                androidx.appcompat.widget.AppCompatEditText(context)
            } else if (TextView::class.java == android.widget.Spinner::class.java) {
                android.widget.Spinner(context)
            } else if (TextView::class.java == android.widget.ImageButton::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java) {
                androidx.appcompat.widget.AppCompatImageButton(context)
            } else if (TextView::class.java == android.widget.CheckBox::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java) {
                androidx.appcompat.widget.AppCompatCheckBox(context)
            } else if (TextView::class.java == android.widget.RadioButton::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java) {
                androidx.appcompat.widget.AppCompatRadioButton(context)
            } else if (TextView::class.java == android.widget.RadioGroup::class.java) {
                // RadioGroup exists only in this list; a styled request for it falls through to
                // ViewFactory.
                android.widget.RadioGroup(context)
            } else if (TextView::class.java == android.widget.CheckedTextView::class.java) {
                android.widget.CheckedTextView(context)
            } else if (TextView::class.java == android.widget.AutoCompleteTextView::class.java) {
                android.widget.AutoCompleteTextView(context)
            } else if (TextView::class.java == android.widget.MultiAutoCompleteTextView::class.java) {
                android.widget.MultiAutoCompleteTextView(context)
            } else if (TextView::class.java == android.widget.RatingBar::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java) {
                androidx.appcompat.widget.AppCompatRatingBar(context)
            } else if (TextView::class.java == android.widget.SeekBar::class.java || TextView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java) {
                androidx.appcompat.widget.AppCompatSeekBar(context)
            } else if (TextView::class.java == android.widget.ProgressBar::class.java) {
                android.widget.ProgressBar(context)
            } else if (TextView::class.java == android.widget.Space::class.java) {
                android.widget.Space(context)
            } else if (TextView::class.java == androidx.recyclerview.widget.RecyclerView::class.java) {
                androidx.recyclerview.widget.RecyclerView(context)
            } else if (TextView::class.java == android.view.View::class.java) {
                android.view.View(context)
            } else if (TextView::class.java == androidx.appcompat.widget.Toolbar::class.java) {
                androidx.appcompat.widget.Toolbar(context)
            } else if (TextView::class.java == com.google.android.material.floatingactionbutton.FloatingActionButton::class.java) {
                com.google.android.material.floatingactionbutton.FloatingActionButton(context)
            } else if (TextView::class.java == androidx.appcompat.widget.SwitchCompat::class.java) {
                // SwitchCompat is answered with SwitchMaterial, a subclass of SwitchCompat, so the
                // requested type still holds.
                com.google.android.material.switchmaterial.SwitchMaterial(context)
            } else {
                // Classes outside the list are passed to ViewFactory.createView with the context
                // only, matching the zero style ids of this branch.
                ViewFactory.createView(TextView::class.java, context)
            }
        } else {
            // In the styled list, platform widgets take four arguments. AppCompat widgets,
            // RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial take three, so
            // defStyleRes does not reach them. A TextView request stops at the first test and
            // yields a platform TextView rather than the AppCompat one.
            if (TextView::class.java == android.widget.TextView::class.java) {
                // With no XML inflation the AttributeSet is null, leaving the ids as the only
                // style source. The four-argument constructor is available from API level 21.
                android.widget.TextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java) {
                // defStyleRes has no slot in this AppCompat constructor and is dropped.
                androidx.appcompat.widget.AppCompatTextView(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.Button::class.java) {
                android.widget.Button(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == android.widget.ImageView::class.java) {
                android.widget.ImageView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java) {
                androidx.appcompat.widget.AppCompatImageView(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.EditText::class.java) {
                android.widget.EditText(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java) {
                androidx.appcompat.widget.AppCompatEditText(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.Spinner::class.java) {
                android.widget.Spinner(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == android.widget.ImageButton::class.java) {
                android.widget.ImageButton(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java) {
                androidx.appcompat.widget.AppCompatImageButton(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.CheckBox::class.java) {
                android.widget.CheckBox(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java) {
                androidx.appcompat.widget.AppCompatCheckBox(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.RadioButton::class.java) {
                android.widget.RadioButton(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java) {
                androidx.appcompat.widget.AppCompatRadioButton(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.CheckedTextView::class.java) {
                android.widget.CheckedTextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == android.widget.AutoCompleteTextView::class.java) {
                android.widget.AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == android.widget.MultiAutoCompleteTextView::class.java) {
                android.widget.MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == android.widget.RatingBar::class.java) {
                android.widget.RatingBar(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java) {
                androidx.appcompat.widget.AppCompatRatingBar(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.SeekBar::class.java) {
                android.widget.SeekBar(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java) {
                androidx.appcompat.widget.AppCompatSeekBar(context, null, defStyleAttr)
            } else if (TextView::class.java == android.widget.ProgressBar::class.java) {
                android.widget.ProgressBar(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == android.widget.Space::class.java) {
                android.widget.Space(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == androidx.recyclerview.widget.RecyclerView::class.java) {
                androidx.recyclerview.widget.RecyclerView(context, null, defStyleAttr)
            } else if (TextView::class.java == androidx.appcompat.widget.Toolbar::class.java) {
                androidx.appcompat.widget.Toolbar(context, null, defStyleAttr)
            } else if (TextView::class.java == android.view.View::class.java) {
                android.view.View(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == com.google.android.material.floatingactionbutton.FloatingActionButton::class.java) {
                com.google.android.material.floatingactionbutton.FloatingActionButton(context, null, defStyleAttr)
            } else if (TextView::class.java == androidx.appcompat.widget.SwitchCompat::class.java) {
                // The SwitchCompat request again becomes SwitchMaterial, built with three
                // arguments.
                com.google.android.material.switchmaterial.SwitchMaterial(context, null, defStyleAttr)
            } else if (TextView::class.java == com.dorvivex.darkside.slab.SlabPlaceholderView::class.java) {
                // SlabPlaceholderView appears only in the styled list and is given all four
                // arguments.
                com.dorvivex.darkside.slab.SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
            } else {
                // For unlisted classes, ViewFactory.createView here also receives defStyleAttr and
                // defStyleRes.
                ViewFactory.createView(TextView::class.java, context, defStyleAttr, defStyleRes)
            }
        }) as TextView
    }
}
