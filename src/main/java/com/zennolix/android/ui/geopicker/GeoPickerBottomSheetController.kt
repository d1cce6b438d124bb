/*
 * Embeds the geo picker's own bottom sheet layout in a shared bottom sheet and keeps the picker's
 * controls guideline clear of it as it slides. show() adds the inflated view to the bottom sheet
 * facade, collapses it with a zero peek height and registers a slide callback. hide() calls
 * removeAllViews, collapses and unregisters that same callback, so show and hide should be paired
 * or the callback keeps moving the guideline. While the sheet slides, the callback moves the
 * guideline end to whichever is larger: the visible sheet height or the space below the done
 * button.
 */
package com.zennolix.android.ui.geopicker

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Guideline
import com.zennolix.android.databinding.GeopickerBinding
import com.zennolix.android.databinding.LayoutGeoPickerBottomSheetBinding
import com.zennolix.android.ui.common.components.BottomSheetController
import com.google.android.material.bottomsheet.BottomSheetBehavior

class GeoPickerBottomSheetController(private val bottomSheetFacade: BottomSheetController,
                                     private val geoPickerBinding: GeopickerBinding,
                                     inflater: LayoutInflater
) {
    private val bottomSheetBinding = LayoutGeoPickerBottomSheetBinding
        .inflate(inflater)
        .apply {
            // FrameLayout params with bottom gravity and wrapped height pin the sheet to the
            // bottom of a FrameLayout container instead of filling it.
            root.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                .apply { gravity = Gravity.BOTTOM }
        }
    /**
     * Kept as one field so that hide() removes the exact callback object that show() registered.
     */
    private val bottomSheetCallback = ControlsGuidelineCallback()

    fun show() {
        with(bottomSheetFacade) {
            addView(bottomSheetBinding.root)
            collapse()
            setPeekHeight(0)
            addCallback(bottomSheetCallback)
        }
    }

    fun hide() {
        with(bottomSheetFacade) {
            removeAllViews()
            collapse()
            removeCallback(bottomSheetCallback)
        }
    }

    fun collapse() {
        bottomSheetFacade.collapse()
    }

    fun expand() {
        bottomSheetFacade.expand()
    }

    fun setOnButtonClick(onClick: () -> Unit) {
        bottomSheetBinding.button.setOnClickListener { onClick() }
    }

    private fun findControlsGuideline(): Guideline = geoPickerBinding.guidelineControls

    private inner class ControlsGuidelineCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The visible part of the sheet is its height times the slide offset. For example,
            // with a 400 px sheet at offset 0.5 this is 200, and with a 1000 px picker whose done
            // button top is at 880 the floor is 120, so the guideline end becomes 200. At offset
            // 0, or at a negative offset while hiding, the floor of 120 keeps the controls above
            // the done button.
            val firstGuidelineOffset = bottomSheetBinding.root.height * slideOffset
            val secondGuidelineOffset = geoPickerBinding.root.height - geoPickerBinding.buttonDone.top
            val constrainedOffset = firstGuidelineOffset.coerceAtLeast(
                secondGuidelineOffset.toFloat(),
            ).toInt()

            findControlsGuideline().setGuidelineEnd(constrainedOffset)
        }
    }
}
