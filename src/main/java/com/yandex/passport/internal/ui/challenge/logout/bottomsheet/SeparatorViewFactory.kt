/*
 * Creates the bare View that LogoutBottomSheetView.createView sizes and colours into its 1dp
 * separator line. The one method picks one of two when chains by whether a default style is given.
 * Each chain compares the fixed class View with a list of widget classes and builds the first
 * match. In both chains the match is the View test itself, so the result is a plain View: built
 * from the context alone without a style, or through the four-argument constructor with one. The
 * object keeps no state between calls.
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
 * A singleton object, so createSeparatorView is called on the object name.
 */
object SeparatorViewFactory {
    /**
     * Returns a new View each call, with no parent, background or size. createView attaches it,
     * sets the separator colour and gives it a 1dp height with margins. No cast follows either
     * when block, because the declared return type is View and every branch builds some View.
     */
    public fun createSeparatorView(
        context: Context,
        defStyleAttr: Int,
        defStyleRes: Int
    ): View {
        // Only 0 and 0 select the no-style chain. A non-zero value in either parameter selects the
        // styled chain, which forwards both. createView passes 0 and 0.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            // Tests run top to bottom and the first true one wins. View differs from every
            // subclass listed above line 377, so none of those tests is true here.
            when {
                View::class.java == TextView::class.java || View::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context)
                View::class.java == Button::class.java -> Button(context)
                View::class.java == ImageView::class.java || View::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context)
                View::class.java == EditText::class.java || View::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context)
                View::class.java == Spinner::class.java -> Spinner(context)
                View::class.java == ImageButton::class.java || View::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context)
                View::class.java == CheckBox::class.java || View::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context)
                View::class.java == RadioButton::class.java || View::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context)
                View::class.java == RadioGroup::class.java -> RadioGroup(context)
                View::class.java == CheckedTextView::class.java -> CheckedTextView(context)
                View::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                View::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                View::class.java == RatingBar::class.java || View::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context)
                View::class.java == SeekBar::class.java || View::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context)
                View::class.java == ProgressBar::class.java -> ProgressBar(context)
                View::class.java == Space::class.java -> Space(context)
                View::class.java == RecyclerView::class.java -> RecyclerView(context)
                // The first true test: it gives a bare View from the context alone, because this
                // list has no AppCompat counterpart for View.
                View::class.java == View::class.java -> View(context)
                View::class.java == Toolbar::class.java -> Toolbar(context)
                View::class.java == FloatingActionButton::class.java -> FloatingActionButton(context)
                View::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> ViewFactory.createView(View::class.java, context)
            }
        } else {
            // The styled chain is also checked in order. Every test before the View one compares
            // View with one of its subclasses and fails, so the View test near the end decides the
            // result.
            when {
                View::class.java == TextView::class.java ->
                    TextView(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context, null, defStyleAttr)
                View::class.java == Button::class.java ->
                    Button(context, null, defStyleAttr, defStyleRes)
                View::class.java == ImageView::class.java ->
                    ImageView(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context, null, defStyleAttr)
                View::class.java == EditText::class.java ->
                    EditText(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context, null, defStyleAttr)
                View::class.java == Spinner::class.java ->
                    Spinner(context, null, defStyleAttr, defStyleRes)
                View::class.java == ImageButton::class.java ->
                    ImageButton(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context, null, defStyleAttr)
                View::class.java == CheckBox::class.java ->
                    CheckBox(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context, null, defStyleAttr)
                View::class.java == RadioButton::class.java ->
                    RadioButton(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context, null, defStyleAttr)
                View::class.java == CheckedTextView::class.java ->
                    CheckedTextView(context, null, defStyleAttr, defStyleRes)
                View::class.java == AutoCompleteTextView::class.java ->
                    AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                View::class.java == MultiAutoCompleteTextView::class.java ->
                    MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                View::class.java == RatingBar::class.java ->
                    RatingBar(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context, null, defStyleAttr)
                View::class.java == SeekBar::class.java ->
                    SeekBar(context, null, defStyleAttr, defStyleRes)
                View::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context, null, defStyleAttr)
                View::class.java == ProgressBar::class.java ->
                    ProgressBar(context, null, defStyleAttr, defStyleRes)
                View::class.java == Space::class.java ->
                    Space(context, null, defStyleAttr, defStyleRes)
                View::class.java == RecyclerView::class.java ->
                    RecyclerView(context, null, defStyleAttr)
                View::class.java == Toolbar::class.java ->
                    Toolbar(context, null, defStyleAttr)
                // With a style, the result is a View from the four-argument constructor with null
                // attrs, so only defStyleAttr, defStyleRes and the context theme style it.
                View::class.java == View::class.java ->
                    View(context, null, defStyleAttr, defStyleRes)
                // FloatingActionButton and SwitchMaterial are built with the three-argument
                // constructor, so only defStyleAttr reaches them.
                View::class.java == FloatingActionButton::class.java ->
                    FloatingActionButton(context, null, defStyleAttr)
                View::class.java == SwitchCompat::class.java ->
                    SwitchMaterial(context, null, defStyleAttr)
                // SlabPlaceholderView is tested only in the styled chain. A class with no matching
                // test in either chain goes to ViewFactory.createView.
                View::class.java == SlabPlaceholderView::class.java ->
                    SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
                else -> ViewFactory.createView(View::class.java, context, defStyleAttr, defStyleRes)
            }
        }
    }

}
