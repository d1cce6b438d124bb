/*
 * Wraps a bottom sheet's StatelessBottomSheetBehavior so callers set states, peek height and
 * ratios through one object. A state request that does not take effect at once marks a transition
 * as pending. A registered callback clears it on the next non-SETTLING state. While a transition
 * is pending, turning hideable off is deferred and applied once it settles, so hideable stays on
 * until the requested state is reached.
 */
package com.zennolix.android.ui.common.components

import android.view.View
import android.view.ViewGroup
import app.image.setVisibleOrGone
import com.zennolix.android.ui.common.views.StatelessBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetController(private val bottomSheet: ViewGroup) {

  /**
   * The cast throws at construction if the view's behavior is not a StatelessBottomSheetBehavior.
   */
  private val behavior = BottomSheetBehavior.from(bottomSheet) as StatelessBottomSheetBehavior<ViewGroup>
  private var statePending = false
  private var hideablePending = false

  private fun onStateSettled() {
    if (statePending) {
      statePending = false
      if (hideablePending) {
        setHideableSafe(false)
      }
    }
  }

  fun collapse() {
    bottomSheet.setVisibleOrGone(true)
    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
  }

  fun expand() {
    bottomSheet.setVisibleOrGone(true)
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  fun halfExpand() {
    bottomSheet.setVisibleOrGone(true)
    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
  }

  fun hide(keepVisible: Boolean) {
    if (!keepVisible) {
      bottomSheet.setVisibleOrGone(false)
    }
    // The behavior only accepts STATE_HIDDEN while hideable, so this must come before the state
    // assignment.
    setHideableSafe(true)
    behavior.state = BottomSheetBehavior.STATE_HIDDEN
  }

  fun setHideableSafe(value: Boolean) {
    // Only disabling is deferred; enabling applies at once and cancels any deferred disable.
    if (!value && statePending) {
      hideablePending = true
    } else {
      hideablePending = false
      behavior.isHideable = value
    }
  }

  fun setState(value: Int) {
    bottomSheet.setVisibleOrGone(true)
    if (value == BottomSheetBehavior.STATE_HIDDEN) {
      hide(true)
    } else {
      behavior.state = value
    }
    // Reading the state back right after setting it shows whether it took effect. For example, an
    // animated move from COLLAPSED to EXPANDED reads back a different state, so the flag stays set
    // until the callback reports a settled state.
    if (value != behavior.state) {
      statePending = true
    }
  }

  fun isCollapsed() = behavior.state == BottomSheetBehavior.STATE_COLLAPSED

  fun getState() = behavior.state

  fun getHalfExpandedRatio() = behavior.halfExpandedRatio

  fun getPeekHeight() = behavior.peekHeight

  fun addView(view: View) = bottomSheet.addView(view)

  fun addCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
    behavior.addBottomSheetCallback(callback)
  }

  fun removeAllViews() = bottomSheet.removeAllViews()

  fun removeCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
    behavior.removeBottomSheetCallback(callback)
  }

  fun setFitToContents(value: Boolean) {
    behavior.isFitToContents = value
  }

  fun setHalfExpandedRatio(value: Float) {
    behavior.halfExpandedRatio = value
  }

  fun setPeekHeight(value: Int) {
    behavior.peekHeight = value
  }

  /**
   * This runs after the property initializers, so behavior and both flags exist before the sheet
   * is first hidden.
   */
  init {
    hide(false)
    behavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_SETTLING) {
          onStateSettled()
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // do nothing
      }
    })
  }
}
