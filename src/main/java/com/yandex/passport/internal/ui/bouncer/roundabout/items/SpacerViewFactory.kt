/*
 * Creates the spacer's Space view. The object is a three-argument function, so
 * SpacerViewFactory(context, 0, 0) hands the context, a default style attribute and a default
 * style resource to createSpacerView. That helper decides between styled and plain construction,
 * then runs a when keyed on the constant Space::class.java. The Space entry builds the view, and
 * the result is cast to Space. No state is kept, and each call makes a new view.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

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

/**
 * d becomes defStyleAttr and s becomes defStyleRes.
 */
object SpacerViewFactory : Function3<Context, Int, Int, Space> {
    /**
     * Every call constructs a new Space; no instance is reused.
     */
    override fun invoke(c: Context, d: Int, s: Int): Space {
        return c.createSpacerView(d, s)
    }
}

// Picks the concrete widget for the requested class; without a style the AppCompat variants are used
private fun Context.createSpacerView(defStyleAttr: Int, defStyleRes: Int): Space {
    // A nonzero attribute or a nonzero resource is enough to take the styled path, and only the
    // pair 0, 0 reaches the plain constructors.
    return if (defStyleAttr != 0 || defStyleRes != 0) {
        // The subject never varies, so matching walks past TextView through ProgressBar, whose
        // classes differ, and stops at the Space entry. The cast to Space therefore holds.
        when (Space::class.java) {
            TextView::class.java -> TextView(this, null, defStyleAttr, defStyleRes)
            // The AppCompat widgets, RecyclerView, Toolbar, FloatingActionButton and
            // SwitchMaterial here get only defStyleAttr, and defStyleRes is not passed to them.
            AppCompatTextView::class.java -> AppCompatTextView(this, null, defStyleAttr)
            Button::class.java -> Button(this, null, defStyleAttr, defStyleRes)
            ImageView::class.java -> ImageView(this, null, defStyleAttr, defStyleRes)
            AppCompatImageView::class.java -> AppCompatImageView(this, null, defStyleAttr)
            EditText::class.java -> EditText(this, null, defStyleAttr, defStyleRes)
            AppCompatEditText::class.java -> AppCompatEditText(this, null, defStyleAttr)
            Spinner::class.java -> Spinner(this, null, defStyleAttr, defStyleRes)
            ImageButton::class.java -> ImageButton(this, null, defStyleAttr, defStyleRes)
            AppCompatImageButton::class.java -> AppCompatImageButton(this, null, defStyleAttr)
            CheckBox::class.java -> CheckBox(this, null, defStyleAttr, defStyleRes)
            AppCompatCheckBox::class.java -> AppCompatCheckBox(this, null, defStyleAttr)
            RadioButton::class.java -> RadioButton(this, null, defStyleAttr, defStyleRes)
            AppCompatRadioButton::class.java -> AppCompatRadioButton(this, null, defStyleAttr)
            CheckedTextView::class.java -> CheckedTextView(this, null, defStyleAttr, defStyleRes)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(this, null, defStyleAttr, defStyleRes)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(this, null, defStyleAttr, defStyleRes)
            RatingBar::class.java -> RatingBar(this, null, defStyleAttr, defStyleRes)
            AppCompatRatingBar::class.java -> AppCompatRatingBar(this, null, defStyleAttr)
            SeekBar::class.java -> SeekBar(this, null, defStyleAttr, defStyleRes)
            AppCompatSeekBar::class.java -> AppCompatSeekBar(this, null, defStyleAttr)
            ProgressBar::class.java -> ProgressBar(this, null, defStyleAttr, defStyleRes)
            // This is the styled result for this factory: a framework Space built with both style
            // values.
            Space::class.java -> Space(this, null, defStyleAttr, defStyleRes)
            RecyclerView::class.java -> RecyclerView(this, null, defStyleAttr)
            Toolbar::class.java -> Toolbar(this, null, defStyleAttr)
            View::class.java -> View(this, null, defStyleAttr, defStyleRes)
            FloatingActionButton::class.java ->
                FloatingActionButton(this, null, defStyleAttr)
            // A request for SwitchCompat builds a SwitchMaterial in both branches.
            SwitchCompat::class.java ->
                SwitchMaterial(this, null, defStyleAttr)
            // SlabPlaceholderView has an entry only on the styled path, and RadioGroup only on the
            // plain one.
            SlabPlaceholderView::class.java -> SlabPlaceholderView(this, null, defStyleAttr, defStyleRes)
            else -> ViewFactory.createView(Space::class.java, this, defStyleAttr, defStyleRes)
        } as Space
    } else {
        // On the plain path, a framework class and its AppCompat class share one entry that builds
        // the AppCompat variant through the context-only constructor.
        when (Space::class.java) {
            TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(this)
            Button::class.java -> Button(this)
            ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(this)
            EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(this)
            Spinner::class.java -> Spinner(this)
            ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(this)
            CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(this)
            RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(this)
            RadioGroup::class.java -> RadioGroup(this)
            CheckedTextView::class.java -> CheckedTextView(this)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(this)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(this)
            RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(this)
            SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(this)
            ProgressBar::class.java -> ProgressBar(this)
            // Space has no AppCompat counterpart, so the unstyled result is a framework Space from
            // the context alone.
            Space::class.java -> Space(this)
            RecyclerView::class.java -> RecyclerView(this)
            View::class.java -> View(this)
            Toolbar::class.java -> Toolbar(this)
            FloatingActionButton::class.java ->
                FloatingActionButton(this)
            SwitchCompat::class.java ->
                SwitchMaterial(this)
            else -> ViewFactory.createView(Space::class.java, this)
        } as Space
    }
}
