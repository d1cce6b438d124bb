/*
 * Builds a widget for the TextView class from a context plus two style values. invoke tests
 * TextView::class.java against a fixed list of widget classes by exact equality, and the first
 * true test picks the constructor. With no style it returns an AppCompatTextView. With a style it
 * returns a platform TextView that carries both style values. When no test is true,
 * ViewFactory.createView builds the view, and the result is cast to TextView before it is returned
 * as a View.
 */
package com.dorvivex.darkside.dsl.views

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

import com.dorvivex.darkside.slab.SlabPlaceholderView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial

// Creates a TextView; without any style the AppCompat/Material variant of a widget is used.
object TextViewFactory : (Context, Int, Int) -> View {

    /**
     * resId fills the defStyleAttr parameter and theme the defStyleRes parameter. For example,
     * invoke(ctx, 0, 0) gives AppCompatTextView(ctx), and invoke(ctx, someAttr, 0) gives
     * TextView(ctx, null, someAttr, 0).
     */
    override fun invoke(context: Context, resId: Int, theme: Int): View {
        // Only when both values are zero does the code use the single-argument constructors. Any
        // nonzero value selects the styled branch, even if the other value is zero.
        return if (resId == 0 && theme == 0) {
            when {
                // This test is true because TextView is compared with itself, so every unstyled
                // call returns an AppCompatTextView. That class extends TextView and passes the
                // final cast.
                TextView::class.java == TextView::class.java || TextView::class.java == AppCompatTextView::class.java -> {
                    AppCompatTextView(context)
                }
                // Widgets without an AppCompat partner in this list, like Button and Spinner, are
                // built from the platform class. Paired entries such as ImageView or
                // AppCompatImageView both produce the AppCompat class.
                TextView::class.java == Button::class.java -> {
                    Button(context)
                }
                TextView::class.java == ImageView::class.java ||
                    TextView::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context)
                TextView::class.java == EditText::class.java ||
                    TextView::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context)
                TextView::class.java == Spinner::class.java -> {
                    Spinner(context)
                }
                TextView::class.java == ImageButton::class.java ||
                    TextView::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context)
                TextView::class.java == CheckBox::class.java ||
                    TextView::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context)
                TextView::class.java == RadioButton::class.java ||
                    TextView::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context)
                TextView::class.java == RadioGroup::class.java -> {
                    RadioGroup(context)
                }
                TextView::class.java == CheckedTextView::class.java -> {
                    CheckedTextView(context)
                }
                TextView::class.java == AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context)
                }
                TextView::class.java == MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context)
                }
                TextView::class.java == RatingBar::class.java ||
                    TextView::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context)
                TextView::class.java == SeekBar::class.java ||
                    TextView::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context)
                TextView::class.java == ProgressBar::class.java -> {
                    ProgressBar(context)
                }
                TextView::class.java == Space::class.java -> Space(context)
                // RecyclerView, View, Toolbar and FloatingActionButton are matched by exact class,
                // so a subclass of any of them falls through to ViewFactory.createView rather than
                // to these entries.
                TextView::class.java == RecyclerView::class.java -> {
                    RecyclerView(context)
                }
                TextView::class.java == View::class.java -> {
                    View(context)
                }
                TextView::class.java == Toolbar::class.java -> {
                    Toolbar(context)
                }
                TextView::class.java == FloatingActionButton::class.java -> {
                    FloatingActionButton(context)
                }
                // SwitchCompat maps to SwitchMaterial, which extends SwitchCompat, so the returned
                // object still fits the requested type.
                TextView::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> ViewFactory.createView(TextView::class.java, context)
            } as TextView
        } else {
            // Unlike the unstyled branch, each platform class and its AppCompat class get separate
            // tests here. This lets a platform widget use the four-argument constructor and an
            // AppCompat widget the three-argument one.
            when {
                // Matching TextView with itself is always true, so every styled call builds a
                // platform TextView rather than an AppCompatTextView. resId is its default style
                // attribute and theme its default style resource.
                TextView::class.java == TextView::class.java -> {
                    TextView(context, null, resId, theme)
                }
                // The AppCompat constructors used here, like those of RecyclerView, Toolbar,
                // FloatingActionButton and SwitchMaterial below, take (context, attrs,
                // defStyleAttr) only, so theme is dropped for them.
                TextView::class.java == AppCompatTextView::class.java -> {
                    AppCompatTextView(context, null, resId)
                }
                TextView::class.java == Button::class.java -> {
                    Button(context, null, resId, theme)
                }
                TextView::class.java == ImageView::class.java -> {
                    ImageView(context, null, resId, theme)
                }
                TextView::class.java == AppCompatImageView::class.java -> {
                    AppCompatImageView(context, null, resId)
                }
                TextView::class.java == EditText::class.java -> {
                    EditText(context, null, resId, theme)
                }
                TextView::class.java == AppCompatEditText::class.java -> {
                    AppCompatEditText(context, null, resId)
                }
                TextView::class.java == Spinner::class.java -> {
                    Spinner(context, null, resId, theme)
                }
                TextView::class.java == ImageButton::class.java -> {
                    ImageButton(context, null, resId, theme)
                }
                TextView::class.java == AppCompatImageButton::class.java -> {
                    AppCompatImageButton(context, null, resId)
                }
                TextView::class.java == CheckBox::class.java -> {
                    CheckBox(context, null, resId, theme)
                }
                TextView::class.java == AppCompatCheckBox::class.java -> {
                    AppCompatCheckBox(context, null, resId)
                }
                TextView::class.java == RadioButton::class.java -> {
                    RadioButton(context, null, resId, theme)
                }
                TextView::class.java == AppCompatRadioButton::class.java -> {
                    AppCompatRadioButton(context, null, resId)
                }
                TextView::class.java == CheckedTextView::class.java -> {
                    CheckedTextView(context, null, resId, theme)
                }
                TextView::class.java == AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context, null, resId, theme)
                }
                TextView::class.java == MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context, null, resId, theme)
                }
                TextView::class.java == RatingBar::class.java -> {
                    RatingBar(context, null, resId, theme)
                }
                TextView::class.java == AppCompatRatingBar::class.java -> {
                    AppCompatRatingBar(context, null, resId)
                }
                TextView::class.java == SeekBar::class.java -> {
                    SeekBar(context, null, resId, theme)
                }
                TextView::class.java == AppCompatSeekBar::class.java -> {
                    AppCompatSeekBar(context, null, resId)
                }
                TextView::class.java == ProgressBar::class.java -> {
                    ProgressBar(context, null, resId, theme)
                }
                // Space receives both resId and theme through its four-argument constructor, just
                // like the platform widgets.
                TextView::class.java == Space::class.java -> Space(context, null, resId, theme)
                TextView::class.java == RecyclerView::class.java -> {
                    RecyclerView(context, null, resId)
                }
                TextView::class.java == Toolbar::class.java -> {
                    Toolbar(context, null, resId)
                }
                TextView::class.java == View::class.java -> {
                    View(context, null, resId, theme)
                }
                TextView::class.java == FloatingActionButton::class.java -> {
                    FloatingActionButton(context, null, resId)
                }
                TextView::class.java == SwitchCompat::class.java -> SwitchMaterial(context, null, resId)
                // SlabPlaceholderView gets its own test only in this styled branch. In the
                // unstyled branch it would go to ViewFactory.createView, and RadioGroup is tested
                // only in the unstyled branch.
                TextView::class.java == SlabPlaceholderView::class.java -> {
                    SlabPlaceholderView(context, null, resId, theme)
                }
                else -> ViewFactory.createView(TextView::class.java, context, resId, theme)
            } as TextView
        }
    }

}
