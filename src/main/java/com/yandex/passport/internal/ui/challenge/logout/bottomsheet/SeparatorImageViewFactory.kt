/*
 * Creates the ImageView that LogoutBottomSheetView.createView shows as the section separator image
 * below the device row, and picks the constructor by whether a default style is supplied. The one
 * method runs one of two ordered when chains. Each chain compares the fixed class ImageView
 * against a list of widget classes, and the first true test builds the result. Without a style the
 * caller gets an AppCompatImageView; with a style, a plain ImageView from the four-argument
 * constructor. The object holds no fields, so calls are independent.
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
 * Singleton object; createSeparatorImage is reached through the object name.
 */
object SeparatorImageViewFactory {
    /**
     * Each call returns a new ImageView with no parent. createView attaches it, sets the drawable
     * and CENTER_CROP, and gives it full width with a −12dp top margin. The style values are only
     * compared with zero and forwarded to a constructor.
     */
    public fun createSeparatorImage(
        context: Context,
        defStyleAttr: Int,
        defStyleRes: Int
    ): ImageView {
        // Both values must be zero for this chain. A non-zero defStyleAttr or defStyleRes picks
        // the styled chain, which passes on both. The only call shown passes 0 and 0.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            // Tests run in order until one is true. ImageView is not TextView, AppCompatTextView
            // or Button, so the first two tests fail and the third matches. The block's value is
            // cast to ImageView after it closes, because its branches build widgets of different
            // types; the AppCompatImageView chosen here satisfies the cast.
            when {
                ImageView::class.java == TextView::class.java || ImageView::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context)
                ImageView::class.java == Button::class.java -> Button(context)
                // Matching either ImageView or AppCompatImageView yields the AppCompat widget
                // built from the context only; the styled chain splits these two classes.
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
                // SwitchMaterial extends SwitchCompat, so a SwitchCompat match still returns a
                // SwitchCompat.
                ImageView::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> ViewFactory.createView(ImageView::class.java, context)
            } as ImageView
        } else {
            // In the styled chain, the ImageView test is the fourth one, and the TextView,
            // AppCompatTextView and Button tests before it are false.
            when {
                ImageView::class.java == TextView::class.java ->
                    TextView(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context, null, defStyleAttr)
                ImageView::class.java == Button::class.java ->
                    Button(context, null, defStyleAttr, defStyleRes)
                // Returns a plain ImageView here, whereas the no-style chain returns
                // AppCompatImageView, so passing a style changes the widget class. With null attrs
                // no XML attributes are read; the style values and the theme decide the look.
                ImageView::class.java == ImageView::class.java ->
                    ImageView(context, null, defStyleAttr, defStyleRes)
                // AppCompat widgets are built with only defStyleAttr, since these constructors
                // take no defStyleRes.
                ImageView::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context, null, defStyleAttr)
                ImageView::class.java == EditText::class.java ->
                    EditText(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context, null, defStyleAttr)
                ImageView::class.java == Spinner::class.java ->
                    Spinner(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == ImageButton::class.java ->
                    ImageButton(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context, null, defStyleAttr)
                ImageView::class.java == CheckBox::class.java ->
                    CheckBox(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context, null, defStyleAttr)
                ImageView::class.java == RadioButton::class.java ->
                    RadioButton(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context, null, defStyleAttr)
                ImageView::class.java == CheckedTextView::class.java ->
                    CheckedTextView(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AutoCompleteTextView::class.java ->
                    AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == MultiAutoCompleteTextView::class.java ->
                    MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == RatingBar::class.java ->
                    RatingBar(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context, null, defStyleAttr)
                ImageView::class.java == SeekBar::class.java ->
                    SeekBar(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context, null, defStyleAttr)
                ImageView::class.java == ProgressBar::class.java ->
                    ProgressBar(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == Space::class.java ->
                    Space(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == RecyclerView::class.java ->
                    RecyclerView(context, null, defStyleAttr)
                ImageView::class.java == Toolbar::class.java ->
                    Toolbar(context, null, defStyleAttr)
                ImageView::class.java == View::class.java ->
                    View(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java == FloatingActionButton::class.java ->
                    FloatingActionButton(context, null, defStyleAttr)
                ImageView::class.java == SwitchCompat::class.java ->
                    SwitchMaterial(context, null, defStyleAttr)
                // Only this styled chain has a SlabPlaceholderView test, which passes both style
                // values. Any class matched by no test is passed to ViewFactory.createView with
                // the style values.
                ImageView::class.java == SlabPlaceholderView::class.java ->
                    SlabPlaceholderView(context, null, defStyleAttr, defStyleRes)
                else -> ViewFactory.createView(ImageView::class.java, context, defStyleAttr, defStyleRes)
            } as ImageView
        }
    }

}
