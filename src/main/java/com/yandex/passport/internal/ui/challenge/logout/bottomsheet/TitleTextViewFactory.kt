/*
 * Creates the TextView that LogoutBottomSheetView uses as the caption of its app row, and chooses
 * the constructor by whether a default style is supplied. The one method picks one of two ordered
 * when chains. Each chain compares the fixed class TextView with a list of widget classes, and the
 * first true test builds the result. No style gives an AppCompatTextView from the context alone; a
 * style gives a plain TextView from the four-argument constructor. The object keeps no fields, so
 * calls are independent.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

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
 * A Kotlin object: one shared instance, called as TitleTextViewFactory.createTitleView.
 */
object TitleTextViewFactory {
    /**
     * Returns a new TextView each call, not yet attached. The caller sets its text and textStyle,
     * and createItem adds it to the app row with weight 1. The style values are only compared with
     * zero and handed to a constructor.
     */
    public fun createTitleView(
        context: Context,
        defStyleAttr: Int,
        defStyleRes: Int
    ): TextView {
        // Zero in both values selects the no-style chain. If either is non-zero, for example
        // defStyleRes alone, the styled chain runs and receives both. thisAppText is created with
        // 0 and 0.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            // The first true test decides the value, and later tests are not evaluated. Because
            // the branches produce different widget types, the value is cast to TextView after the
            // block, which holds for the AppCompatTextView built here.
            when {
                // The left comparison is TextView with itself, so it is true and builds an
                // AppCompatTextView from the context only.
                TextView::class.java == TextView::class.java || TextView::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context)
                TextView::class.java == Button::class.java -> Button(context)
                TextView::class.java == ImageView::class.java || TextView::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context)
                TextView::class.java == EditText::class.java || TextView::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context)
                TextView::class.java == Spinner::class.java -> Spinner(context)
                TextView::class.java == ImageButton::class.java || TextView::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context)
                TextView::class.java == CheckBox::class.java || TextView::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context)
                TextView::class.java == RadioButton::class.java || TextView::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context)
                TextView::class.java == RadioGroup::class.java -> RadioGroup(context)
                TextView::class.java == CheckedTextView::class.java -> CheckedTextView(context)
                TextView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                TextView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                TextView::class.java == RatingBar::class.java || TextView::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context)
                TextView::class.java == SeekBar::class.java || TextView::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context)
                TextView::class.java == ProgressBar::class.java -> ProgressBar(context)
                TextView::class.java == Space::class.java -> Space(context)
                TextView::class.java == RecyclerView::class.java -> RecyclerView(context)
                TextView::class.java == View::class.java -> View(context)
                TextView::class.java == Toolbar::class.java -> Toolbar(context)
                TextView::class.java == FloatingActionButton::class.java -> FloatingActionButton(context)
                // A SwitchCompat match yields SwitchMaterial, which extends SwitchCompat.
                TextView::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> ViewFactory.createView(TextView::class.java, context)
            } as TextView
        } else {
            // This chain keeps plain and AppCompat classes as separate tests, so the compared
            // class alone picks the constructor. The TextView-with-itself test is again first and
            // gives the result.
            when {
                // The styled result is a plain TextView, while the no-style path gives
                // AppCompatTextView, so passing a style changes the class. With null attrs no XML
                // attributes apply; the style values and the context theme set the look.
                TextView::class.java == TextView::class.java ->
                    TextView(context, null, defStyleAttr, defStyleRes)
                // The AppCompat constructors used here take only defStyleAttr, so defStyleRes does
                // not reach these widgets.
                TextView::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context, null, defStyleAttr)
                TextView::class.java == Button::class.java ->
                    Button(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == ImageView::class.java ->
                    ImageView(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context, null, defStyleAttr)
                TextView::class.java == EditText::class.java ->
                    EditText(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context, null, defStyleAttr)
                TextView::class.java == Spinner::class.java ->
                    Spinner(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == ImageButton::class.java ->
                    ImageButton(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context, null, defStyleAttr)
                TextView::class.java == CheckBox::class.java ->
                    CheckBox(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context, null, defStyleAttr)
                TextView::class.java == RadioButton::class.java ->
                    RadioButton(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context, null, defStyleAttr)
                TextView::class.java == CheckedTextView::class.java ->
                    CheckedTextView(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AutoCompleteTextView::class.java ->
                    AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == MultiAutoCompleteTextView::class.java ->
                    MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == RatingBar::class.java ->
                    RatingBar(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context, null, defStyleAttr)
                TextView::class.java == SeekBar::class.java ->
                    SeekBar(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context, null, defStyleAttr)
                TextView::class.java == ProgressBar::class.java ->
                    ProgressBar(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == Space::class.java ->
                    Space(context, null, defStyleAttr, defStyleRes)
                // RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial also get
                // defStyleAttr without defStyleRes.
                TextView::class.java == RecyclerView::class.java ->
                    RecyclerView(context, null, defStyleAttr)
                TextView::class.java == Toolbar::class.java ->
                    Toolbar(context, null, defStyleAttr)
                TextView::class.java == View::class.java ->
                    View(context, null, defStyleAttr, defStyleRes)
                TextView::class.java == FloatingActionButton::class.java ->
                    FloatingActionButton(context, null, defStyleAttr)
                TextView::class.java == SwitchCompat::class.java ->
                    SwitchMaterial(context, null, defStyleAttr)
                // SlabPlaceholderView is listed only in this styled chain, with both style values.
                // Any class matching no test goes to ViewFactory.createView with the class and
                // both values.
                TextView::class.java == SlabPlaceholderView::class.java ->
                    SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
                else -> ViewFactory.createView(TextView::class.java, context, defStyleAttr, defStyleRes)
            } as TextView
        }
    }

}
