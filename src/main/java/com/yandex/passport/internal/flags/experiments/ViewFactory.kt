/*
 * Builds an EditText from a context and two style values. invoke tests the fixed class EditText
 * against a list of widget classes by equality, constructs the widget of the matching branch and
 * casts the result to EditText. When both style values are zero it uses context-only constructors,
 * mostly AppCompat variants; otherwise it passes a null attribute set together with the style
 * values. A class outside the list is handed to ViewInstantiator.createView. The object keeps no
 * state, so it can be called repeatedly and in any order.
 */
package com.yandex.passport.internal.flags.experiments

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
import com.dorvivex.darkside.dsl.views.ViewFactory as ViewInstantiator
import com.dorvivex.darkside.slab.SlabPlaceholderView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Typed as a function from a context and two style values to a View, so it can be passed wherever
 * such a factory is expected; the override narrows the return type to EditText.
 */
public object ViewFactory:(Context, Int, Int) -> View {

    /**
     * defStyle is a theme attribute for the default style and defStyleRes a style resource, as in
     * Android's View constructors; only both being zero counts as unstyled, so a zero defStyle
     * with a non-zero defStyleRes takes the styled branch.
     */
    override fun invoke(
        context: Context,
        defStyle: Int,
        defStyleRes: Int
    ): EditText = if (defStyle == 0 && defStyleRes == 0) {
        (if (EditText::class.java == TextView::class.java || EditText::class.java == AppCompatTextView::class.java) {
            // On this unstyled path a TextView or AppCompatTextView request yields the AppCompat
            // variant; the same pairing is used for the image, image button, check box, radio
            // button, rating bar and seek bar branches below.
            AppCompatTextView(context)
        } else if (EditText::class.java == Button::class.java) {
            Button(context)
        } else if (EditText::class.java == ImageView::class.java || EditText::class.java == AppCompatImageView::class.java) {
            AppCompatImageView(context)
        } else if (EditText::class.java == EditText::class.java || EditText::class.java == AppCompatEditText::class.java) {
            // With EditText as the compared class, every check above fails and this one matches,
            // so the unstyled path returns AppCompatEditText(context).
            AppCompatEditText(context)
        } else if (EditText::class.java == Spinner::class.java) {
            Spinner(context)
        } else if (EditText::class.java == ImageButton::class.java || EditText::class.java == AppCompatImageButton::class.java) {
            AppCompatImageButton(context)
        } else if (EditText::class.java == CheckBox::class.java || EditText::class.java == AppCompatCheckBox::class.java) {
            AppCompatCheckBox(context)
        } else if (EditText::class.java == RadioButton::class.java || EditText::class.java == AppCompatRadioButton::class.java) {
            AppCompatRadioButton(context)
        } else if (EditText::class.java == RadioGroup::class.java) {
            RadioGroup(context)
        } else if (EditText::class.java == CheckedTextView::class.java) {
            CheckedTextView(context)
        } else if (EditText::class.java == AutoCompleteTextView::class.java) {
            AutoCompleteTextView(context)
        } else if (EditText::class.java == MultiAutoCompleteTextView::class.java) {
            MultiAutoCompleteTextView(context)
        } else if (EditText::class.java == RatingBar::class.java || EditText::class.java == AppCompatRatingBar::class.java) {
            AppCompatRatingBar(context)
        } else if (EditText::class.java == SeekBar::class.java || EditText::class.java == AppCompatSeekBar::class.java) {
            AppCompatSeekBar(context)
        } else if (EditText::class.java == ProgressBar::class.java) {
            ProgressBar(context)
        } else if (EditText::class.java == Space::class.java) {
            Space(context)
        } else if (EditText::class.java == RecyclerView::class.java) {
            RecyclerView(context)
        } else if (EditText::class.java == View::class.java) {
            // Since classes are compared by equality, not by subtyping, at most one branch can
            // match, so View being placed after RecyclerView here has no effect on the result.
            View(context)
        } else if (EditText::class.java == Toolbar::class.java) {
            Toolbar(context)
        } else if (EditText::class.java == com.google.android.material.floatingactionbutton.FloatingActionButton::class.java) {
            com.google.android.material.floatingactionbutton.FloatingActionButton(context)
        } else if (EditText::class.java == SwitchCompat::class.java) {
            // A SwitchCompat request gets a SwitchMaterial, the Material library subclass, on both
            // paths.
            SwitchMaterial(context)
        } else {
            // Fallback for classes absent from the list; on this path only the class and context
            // are handed over, with no style values.
            ViewInstantiator.createView(
                EditText::class.java,
                context
            )
        }) as EditText
    } else {
        (if (EditText::class.java == TextView::class.java) {
            // Styled path: framework widgets get the four-argument constructor (context, null
            // attribute set, defStyle, defStyleRes), while AppCompat and library widgets get the
            // three-argument one, so defStyleRes never reaches those.
            TextView(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatTextView::class.java) {
            AppCompatTextView(context, null, defStyle)
        } else if (EditText::class.java == Button::class.java) {
            Button(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == ImageView::class.java) {
            ImageView(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatImageView::class.java) {
            AppCompatImageView(context, null, defStyle)
        } else if (EditText::class.java == EditText::class.java) {
            // The styled path reaches this branch for EditText and returns EditText(context, null,
            // defStyle, defStyleRes) rather than an AppCompat widget; for example defStyle 0 with
            // a non-zero defStyleRes ends up here.
            EditText(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatEditText::class.java) {
            AppCompatEditText(context, null, defStyle)
        } else if (EditText::class.java == Spinner::class.java) {
            Spinner(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == ImageButton::class.java) {
            ImageButton(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatImageButton::class.java) {
            AppCompatImageButton(context, null, defStyle)
        } else if (EditText::class.java == CheckBox::class.java) {
            CheckBox(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatCheckBox::class.java) {
            AppCompatCheckBox(context, null, defStyle)
        } else if (EditText::class.java == RadioButton::class.java) {
            RadioButton(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatRadioButton::class.java) {
            AppCompatRadioButton(context, null, defStyle)
        } else if (EditText::class.java == CheckedTextView::class.java) {
            CheckedTextView(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AutoCompleteTextView::class.java) {
            AutoCompleteTextView(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == MultiAutoCompleteTextView::class.java) {
            MultiAutoCompleteTextView(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == RatingBar::class.java) {
            RatingBar(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatRatingBar::class.java) {
            AppCompatRatingBar(context, null, defStyle)
        } else if (EditText::class.java == SeekBar::class.java) {
            SeekBar(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == AppCompatSeekBar::class.java) {
            AppCompatSeekBar(context, null, defStyle)
        } else if (EditText::class.java == ProgressBar::class.java) {
            ProgressBar(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == Space::class.java) {
            Space(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == RecyclerView::class.java) {
            // RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial only take a style
            // attribute here, so defStyleRes is dropped for them.
            RecyclerView(context, null, defStyle)
        } else if (EditText::class.java == Toolbar::class.java) {
            Toolbar(context, null, defStyle)
        } else if (EditText::class.java == View::class.java) {
            View(context, null, defStyle, defStyleRes)
        } else if (EditText::class.java == com.google.android.material.floatingactionbutton.FloatingActionButton::class.java) {
            com.google.android.material.floatingactionbutton.FloatingActionButton(context, null, defStyle)
        } else if (EditText::class.java == SwitchCompat::class.java) {
            SwitchMaterial(context, null, defStyle)
        } else if (EditText::class.java == SlabPlaceholderView::class.java) {
            // SlabPlaceholderView is listed only on the styled path; an unstyled request for it
            // would go to the fallback.
            SlabPlaceholderView(context, null, defStyle, defStyleRes)
        } else {
            // Styled fallback forwards both style values along with the class and context.
            ViewInstantiator.createView(
                EditText::class.java,
                context,
                defStyle,
                defStyleRes
            )
        }) as EditText
    }
}
