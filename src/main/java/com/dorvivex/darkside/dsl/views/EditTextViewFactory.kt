/*
 * Builds a widget for the EditText class and picks a constructor by whether any style was given.
 * invoke compares EditText::class.java with a chain of widget classes. Both sides of each check
 * are fixed classes, so the first true check decides the result. In the unstyled path that check
 * yields an AppCompatEditText. In the styled path it yields a platform EditText built with resId
 * and theme. If no check is true, the class goes to ViewFactory.createView. The result is cast to
 * EditText and returned as a View, and the object itself can be passed wherever a (Context, Int,
 * Int) -> View value is expected.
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

// Creates an EditText; without any style the AppCompat/Material variant of a widget is used.
object EditTextViewFactory : (Context, Int, Int) -> View {

    /**
     * resId goes into the defStyleAttr slot and theme into the defStyleRes slot of the Android
     * view constructors. For example, invoke(ctx, 0, 0) returns an AppCompatEditText. invoke(ctx,
     * 0, someStyle) takes the styled path and returns android.widget.EditText(ctx, null, 0,
     * someStyle).
     */
    override fun invoke(context: Context, resId: Int, theme: Int): View {
        // Both values must be zero for the no-argument constructors. A nonzero value in either
        // one, such as resId 0 with a nonzero theme, routes to the styled constructors below.
        return if (resId == 0 && theme == 0) {
            when {
                // In the unstyled path each paired check maps both the platform class and its
                // AppCompat counterpart to the AppCompat widget, so TextView and AppCompatTextView
                // both yield AppCompatTextView.
                EditText::class.java == TextView::class.java || EditText::class.java == AppCompatTextView::class.java -> {
                    AppCompatTextView(context)
                }
                // Button, Spinner, RadioGroup, CheckedTextView, the auto-complete views and
                // ProgressBar have no AppCompat pair here, so they are built from the platform
                // class itself.
                EditText::class.java == Button::class.java -> {
                    Button(context)
                }
                EditText::class.java == ImageView::class.java ||
                    EditText::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context)
                // This check is true for EditText, since the fully qualified name and the import
                // name the same class. The AppCompatEditText it returns passes the later EditText
                // cast because it extends EditText.
                EditText::class.java == android.widget.EditText::class.java ||
                    EditText::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context)
                EditText::class.java == Spinner::class.java -> {
                    Spinner(context)
                }
                EditText::class.java == ImageButton::class.java ||
                    EditText::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context)
                EditText::class.java == CheckBox::class.java ||
                    EditText::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context)
                EditText::class.java == RadioButton::class.java ||
                    EditText::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context)
                EditText::class.java == RadioGroup::class.java -> {
                    RadioGroup(context)
                }
                EditText::class.java == CheckedTextView::class.java -> {
                    CheckedTextView(context)
                }
                EditText::class.java == AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context)
                }
                EditText::class.java == MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context)
                }
                EditText::class.java == RatingBar::class.java ||
                    EditText::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context)
                EditText::class.java == SeekBar::class.java ||
                    EditText::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context)
                EditText::class.java == ProgressBar::class.java -> {
                    ProgressBar(context)
                }
                EditText::class.java == Space::class.java -> Space(context)
                EditText::class.java == RecyclerView::class.java -> {
                    RecyclerView(context)
                }
                // Every check is an exact class equality, not an instanceof test. A subclass
                // therefore never matches its parent's entry, and the order of checks only decides
                // which true check wins first.
                EditText::class.java == View::class.java -> {
                    View(context)
                }
                EditText::class.java == Toolbar::class.java -> {
                    Toolbar(context)
                }
                EditText::class.java == FloatingActionButton::class.java -> {
                    FloatingActionButton(context)
                }
                // A SwitchCompat request is served by SwitchMaterial, a Material subclass of
                // SwitchCompat, so the caller still gets a SwitchCompat.
                EditText::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> ViewFactory.createView(EditText::class.java, context)
            } as EditText
        } else {
            // The styled path keeps platform and AppCompat classes apart. Platform widgets get the
            // four-argument constructor with both resId and theme, and AppCompat widgets get the
            // three-argument one with resId only.
            when {
                EditText::class.java == TextView::class.java -> {
                    TextView(context, null, resId, theme)
                }
                // AppCompatTextView is built with only (context, null, resId), and so are the
                // other AppCompat widgets, RecyclerView, Toolbar, FloatingActionButton and
                // SwitchMaterial in this branch. For them theme is not passed on.
                EditText::class.java == AppCompatTextView::class.java -> {
                    AppCompatTextView(context, null, resId)
                }
                EditText::class.java == Button::class.java -> {
                    Button(context, null, resId, theme)
                }
                EditText::class.java == ImageView::class.java -> {
                    ImageView(context, null, resId, theme)
                }
                EditText::class.java == AppCompatImageView::class.java -> {
                    AppCompatImageView(context, null, resId)
                }
                // Comparing EditText with itself is always true, so in the styled path this branch
                // returns the platform EditText. resId becomes its default style attribute and
                // theme its default style resource.
                EditText::class.java == EditText::class.java -> {
                    android.widget.EditText(context, null, resId, theme)
                }
                EditText::class.java == AppCompatEditText::class.java -> {
                    AppCompatEditText(context, null, resId)
                }
                EditText::class.java == Spinner::class.java -> {
                    Spinner(context, null, resId, theme)
                }
                EditText::class.java == ImageButton::class.java -> {
                    ImageButton(context, null, resId, theme)
                }
                EditText::class.java == AppCompatImageButton::class.java -> {
                    AppCompatImageButton(context, null, resId)
                }
                EditText::class.java == CheckBox::class.java -> {
                    CheckBox(context, null, resId, theme)
                }
                EditText::class.java == AppCompatCheckBox::class.java -> {
                    AppCompatCheckBox(context, null, resId)
                }
                EditText::class.java == RadioButton::class.java -> {
                    RadioButton(context, null, resId, theme)
                }
                EditText::class.java == AppCompatRadioButton::class.java -> {
                    AppCompatRadioButton(context, null, resId)
                }
                EditText::class.java == CheckedTextView::class.java -> {
                    CheckedTextView(context, null, resId, theme)
                }
                EditText::class.java == AutoCompleteTextView::class.java -> {
                    AutoCompleteTextView(context, null, resId, theme)
                }
                EditText::class.java == MultiAutoCompleteTextView::class.java -> {
                    MultiAutoCompleteTextView(context, null, resId, theme)
                }
                EditText::class.java == RatingBar::class.java -> {
                    RatingBar(context, null, resId, theme)
                }
                EditText::class.java == AppCompatRatingBar::class.java -> {
                    AppCompatRatingBar(context, null, resId)
                }
                EditText::class.java == SeekBar::class.java -> {
                    SeekBar(context, null, resId, theme)
                }
                EditText::class.java == AppCompatSeekBar::class.java -> {
                    AppCompatSeekBar(context, null, resId)
                }
                EditText::class.java == ProgressBar::class.java -> {
                    ProgressBar(context, null, resId, theme)
                }
                EditText::class.java == Space::class.java -> Space(context, null, resId, theme)
                EditText::class.java == RecyclerView::class.java -> {
                    RecyclerView(context, null, resId)
                }
                EditText::class.java == Toolbar::class.java -> {
                    Toolbar(context, null, resId)
                }
                EditText::class.java == View::class.java -> {
                    View(context, null, resId, theme)
                }
                EditText::class.java == FloatingActionButton::class.java -> {
                    FloatingActionButton(context, null, resId)
                }
                EditText::class.java == SwitchCompat::class.java -> SwitchMaterial(context, null, resId)
                // SlabPlaceholderView is checked only in this styled branch, so in the unstyled
                // branch that class would reach the ViewFactory.createView fallback. RadioGroup is
                // the reverse and is checked only in the unstyled branch.
                EditText::class.java == SlabPlaceholderView::class.java -> {
                    SlabPlaceholderView(context, null, resId, theme)
                }
                else -> ViewFactory.createView(EditText::class.java, context, resId, theme)
            } as EditText
        }
    }

}
