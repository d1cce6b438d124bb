/*
 * Builds the bouncer's root view: a FrameLayout holding the single slot that BouncerStateRenderer
 * inserts slabs into. The slot's view is created with the wrapper and added full size.
 */
package com.yandex.passport.internal.ui.bouncer

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.createView as createSlotView
import com.dorvivex.darkside.dsl.views.view
import com.dorvivex.darkside.slab.InnerSlot
import com.dorvivex.darkside.slab.SlotView
import darkside.views.DslFrameLayout

internal class BouncerView(bouncerActivity: BouncerActivity) : ViewWrapper<FrameLayout>(bouncerActivity) {
  val slot = InnerSlot(view<SlotView>(::createSlotView))

  override fun ContextOwner.createView(): FrameLayout = DslFrameLayout(ctx, 0, 0).apply {
    val slotView = slot.view
    // The factory ignores its arguments and returns the existing slot view instead of creating
    // one.
    view({ _, _, _ -> slotView }) {
      layoutParams = generateLayoutParams(MATCH_PARENT, MATCH_PARENT)
    }
  }
}
