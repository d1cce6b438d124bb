/*
 * Builds a bottom sheet: a CoordinatorLayout holding a padded ScrollView that has a
 * BottomSheetBehavior and takes the view of an InnerSlot as its child. Property initializers run
 * first, in declaration order: they create the behavior and the slot, whose SlotView comes from
 * SlotViewFactory with zero style arguments. The init block then builds the ScrollView and places
 * the slot's view inside it. createView builds the CoordinatorLayout and assigns layout params
 * that carry the same behavior instance, which lets the coordinator drive the sheet. Callers fill
 * the sheet through slot and move it through behavior.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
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
import android.widget.ScrollView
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.dsl.views.withTheme
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.ViewFactory
import com.dorvivex.darkside.dsl.views.layouts.CoordinatorLayoutBuilder
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.slab.SlotView
import com.dorvivex.darkside.slab.InnerSlot
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.yandex.passport.R
import ktx.dpToPx
import darkside.views.DslScrollView

internal class RoundaboutBottomSheet(activity: Activity) :
    ViewWrapper<CoordinatorLayout>(activity) {
    /**
     * Assigned in init rather than at its declaration because it needs the slot's view, and slot
     * is only initialized after this field's position in declaration order.
     */
    private val scrollView: ScrollView
    /**
     * One instance is shared by the behavior getter and the layout params in createView, so state
     * changes made through either reach the same sheet.
     */
    private val sheetBehavior: BottomSheetBehavior<ScrollView> =
        BottomSheetBehavior<ScrollView>().apply {
            // With skipCollapsed false, a sheet that is being hidden settles in the collapsed
            // state first instead of going straight from expanded to hidden.
            skipCollapsed = false
            state = BottomSheetBehavior.STATE_COLLAPSED
            // isFitToContents makes the expanded height match the scroll view's content, capped by
            // the parent, rather than filling the parent.
            isFitToContents = true
        }
    /**
     * The slot's view is created by invoking SlotViewFactory with theme 0 and both style arguments
     * 0, so the factory takes its no-style branch. The view is added to a parent only if this
     * instance is itself a ViewContainer; otherwise it stays detached until the init block adds it
     * to the scroll view.
     */
    val slot: InnerSlot = InnerSlot(
        SlotViewFactory(ctx.withTheme(0), 0, 0).also { (this as Any as? ViewContainer)?.addToParent(it) }
    )
    /**
     * Returns the shared instance rather than a copy, so setting state here collapses, expands or
     * hides the visible sheet.
     */
    val behavior: BottomSheetBehavior<ScrollView>
        get() = sheetBehavior

    init {
        scrollView = DslScrollView(ctx.withTheme(0), 0, 0).apply {
            (this@RoundaboutBottomSheet as Any as? ViewContainer)?.addToParent(this)
            // These two calls work in order. The first sets top padding to 16dp. The second reads
            // the new paddingTop and sets left and right to 16dp. The result is 16dp on the left,
            // top and right, with the bottom unchanged.
            setPadding(paddingLeft, dpToPx(16), paddingRight, paddingBottom)
            setPadding(dpToPx(16), paddingTop, dpToPx(16), paddingBottom)
            backgroundResource = R.drawable.passport_roundabout_bottomsheet_background
            // The slot's content view is placed inside the scroll view as is.
            val content = slot.view
            // The lambda ignores its context and style arguments and returns content, so included
            // is the slot's own view and no new view is inflated.
            val included = { _: Context, _: Int, _: Int -> content }(this.ctx.withTheme(0), 0, 0)
            addToParent(included)
            // Layout params the view already has are kept as they are. Only a view with none gets
            // full width and wrap-content height, so the ScrollView can measure its child's height
            // freely.
            included.layoutParams = included.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * When the receiver is a ViewContainer, the builder is added to it first and then returned.
     * Either way the caller gets the CoordinatorLayout itself.
     */
    override fun ContextOwner.createView(): CoordinatorLayout {
        val builder = CoordinatorLayoutBuilder(this.ctx.withTheme(0), 0, 0)
        // When the receiver is not a ViewContainer, the layout is returned without being attached anywhere.
        if (this is ViewContainer) {
            addToParent(builder)
        }
        with(builder) { scrollView {
            // The params are generated by the CoordinatorLayout builder so they are
            // CoordinatorLayout params, the type that can carry a behavior. The wrap-content width
            // they are created with is overwritten to match-parent on the next line.
            val params = builder.generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Without this behavior on the layout params, CoordinatorLayout would lay the child
            // out as a plain view with no dragging, collapsing or hiding.
            params.behavior = this@RoundaboutBottomSheet.behavior
            layoutParams = params
        } }
        return builder
    }

    /** Creates the slot view, falling back to the generic view factory for non-standard classes. */
    object SlotViewFactory :
        Function3<Context, Int, Int, SlotView> {
        /**
         * The class to build is fixed to SlotView, so the result depends only on the style
         * arguments. With both arguments 0, the lookup matches no listed class and
         * ViewFactory.createView builds the SlotView. With either argument non-zero, the SlotView
         * branch calls its four-argument constructor with a null attribute set. Each result is
         * cast to SlotView.
         */
        override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): SlotView {
            val viewClass: Class<*> = SlotView::class.java
            return when {
                // Both style arguments must be zero for this branch. For example, a defStyleAttr
                // of 0 with a non-zero defStyleRes goes to the styled branch instead.
                defStyleAttr == 0 && defStyleRes == 0 -> {
                    when (viewClass) {
                        TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
                        Button::class.java -> Button(context)
                        ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
                        EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
                        Spinner::class.java -> Spinner(context)
                        ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
                        CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                        RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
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
                        // A request for SwitchCompat yields a SwitchMaterial instance; this
                        // mapping is the same in both branches.
                        SwitchCompat::class.java -> SwitchMaterial(context)
                        else -> ViewFactory.createView(
                            SlotView::class.java,
                            context
                        )
                    } as SlotView
                }
                else -> {
                    when (viewClass) {
                        TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
                        // The AppCompat constructors used here take only defStyleAttr, so
                        // defStyleRes is dropped for these classes, and likewise for RecyclerView,
                        // Toolbar, FloatingActionButton and SwitchMaterial below.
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
                        MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                            context,
                            null,
                            defStyleAttr,
                            defStyleRes
                        )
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
                        SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
                        // SlotView is listed only in this styled branch. In the no-style branch it
                        // reaches the else case and is built by ViewFactory.createView.
                        SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyleRes)
                        else -> ViewFactory.createView(
                            SlotView::class.java,
                            context,
                            defStyleAttr,
                            defStyleRes
                        )
                    } as SlotView
                }
            }
        }
    }
}
