/*
 * Builds a TextView for view-building code, taking an unstyled construction when neither style
 * argument is set and a styled one otherwise. It holds no state, so any caller with a Context can
 * invoke it as a function of context, defStyleAttr and defStyleRes, in any order. Both paths
 * dispatch on the fixed class TextView::class.java, so the TextView entries decide the result: an
 * AppCompatTextView when unstyled, a framework TextView carrying both style values when styled.
 * Each path's result is cast to TextView on return.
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

import com.dorvivex.darkside.dsl.views.ViewFactory
import com.dorvivex.darkside.slab.SlabPlaceholderView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

// Creates a TextView; style attributes are passed to the constructor only when set.
internal object TextViewFactory : Function3<Context, Int, Int, TextView> {

    /**
     * A value of 0 in either style argument means "none", as in the platform's own view
     * constructors, and only both being 0 selects the unstyled path.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): TextView {
        // For example defStyleAttr = 5 with defStyleRes = 0 is not both zero, so it takes the
        // styled path and produces TextView(context, null, 5, 0). Entries are compared with
        // Class.equals, which is identity, so a subclass such as Button never matches a TextView
        // subject or the other way round.
        return if (defStyleAttr == 0 && defStyleRes == 0) when (TextView::class.java) {
            // The TextView subject matches this first entry in the unstyled path; the framework
            // TextView and AppCompatTextView both map to AppCompatTextView, a TextView subclass,
            // so the later cast succeeds.
            TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(
                context
            )
            Button::class.java -> Button(context)
            ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
            // EditText also extends TextView, but class identity means this entry does not match
            // the TextView subject.
            EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
            Spinner::class.java -> Spinner(context)
            ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(
                context
            )
            CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
            RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(
                context
            )
            // RadioGroup is listed only in this path; the styled path has no entry for it and
            // would send it to the else branch.
            RadioGroup::class.java -> RadioGroup(context)
            CheckedTextView::class.java -> CheckedTextView(context)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
            RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
            SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
            ProgressBar::class.java -> ProgressBar(context)
            Space::class.java -> Space(context)
            RecyclerView::class.java -> RecyclerView(context)
            View::class.java -> View(context)
            Toolbar::class.java -> Toolbar(context)
            FloatingActionButton::class.java -> FloatingActionButton(context)
            // SwitchCompat maps to SwitchMaterial, the Material subclass of SwitchCompat, so
            // requesting the AppCompat switch yields the Material one.
            SwitchCompat::class.java -> SwitchMaterial(context)
            else -> ViewFactory.createView(TextView::class.java, context)
        } as TextView else when (TextView::class.java) {
            // The entry the TextView subject matches when a style is set: it builds the framework
            // TextView, not the AppCompat variant, so defStyleRes reaches the view along with
            // defStyleAttr through the four-argument constructor and a null AttributeSet.
            TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
            // AppCompat constructors stop at three parameters, so defStyleRes is dropped here;
            // defStyleAttr = 0 with defStyleRes = 7 would give an AppCompatTextView with no
            // default style.
            AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
            Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
            ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
            AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
            EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
            AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
            Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
            ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
            AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
            CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
            AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
            RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
            AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
            CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
            AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
            SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
            AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
            ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
            Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
            RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
            Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
            View::class.java -> View(context, null, defStyleAttr, defStyleRes)
            FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
            // SwitchCompat again yields SwitchMaterial, given only defStyleAttr through its
            // three-argument constructor.
            SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
            // SlabPlaceholderView is listed only in the styled path; unstyled, that class would
            // reach the else branch. Every result, including one from ViewFactory.createView, is
            // cast to TextView, and a result of another type would throw ClassCastException there.
            SlabPlaceholderView::class.java -> SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
            else -> ViewFactory.createView(TextView::class.java, context, defStyleAttr, defStyleRes)
        } as TextView
    }

}
