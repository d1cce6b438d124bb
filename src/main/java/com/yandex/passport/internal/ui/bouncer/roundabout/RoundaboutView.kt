/*
 * Builds a screen whose root is a padded, colored scroll view holding one slot view, so whatever
 * fills the slot can scroll. The slot is built first as a field, the scroll view's builder then
 * reuses that slot's view, and createView hands back the finished scroll view as the root.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.view.ViewGroup
import android.widget.ScrollView
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.createView as createSlotView
import com.dorvivex.darkside.dsl.views.view
import com.dorvivex.darkside.dsl.views.backgroundColorResource
import com.dorvivex.darkside.slab.InnerSlot
import com.dorvivex.darkside.slab.SlotView
import com.yandex.passport.R
import darkside.views.DslScrollView
import ktx.dpToPx

/**
 * Padded [DslScrollView] that hosts the roundabout [slot].
 */
internal class RoundaboutView(activity: Activity) : ViewWrapper<ViewGroup>(activity) {


    /**
     * Declared before scrollView because property initializers run in order, and scrollView's
     * builder reads slot.view.
     */
    val slot: InnerSlot = InnerSlot(view<SlotView>(::createSlotView))

    private val scrollView: ScrollView = view(::DslScrollView) {

        val padding = dpToPx(16)
        setPadding(padding, padding, padding, padding)

        backgroundColorResource = R.color.passport_roundabout_background

        // The slot already owns its view, so the factory just hands it back
        val slotView = slot.view
        view({ _, _, _ -> slotView })

    }

    /**
     * Returns the scroll view already built during construction; no new view is made here.
     */
    override fun ContextOwner.createView(): ViewGroup = scrollView

}
