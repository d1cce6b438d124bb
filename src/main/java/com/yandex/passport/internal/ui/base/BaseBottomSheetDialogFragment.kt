/*
 * Bottom sheet dialog fragment that gives the sheet's parent a transparent background. In
 * landscape it opens the sheet fully and cancels the dialog once the user collapses or hides it.
 * Subclasses can call expandDialog to expand the sheet on demand. Both paths reach the sheet's
 * behavior through a getter that finds the design_bottom_sheet view inside the dialog.
 */
package com.yandex.passport.internal.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yandex.passport.R
import com.yandex.passport.legacy.UiUtil

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Null when there is no dialog yet. Otherwise the sheet view is required, and a missing one
     * throws.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
        get() {
            val dialog = dialog as BottomSheetDialog? ?: return null
            val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            return BottomSheetBehavior.from(sheet!!)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Ставим прозрачный фон родителю view
        (view!!.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * В ландшафтной ориентации сразу разворачиваем bottom sheet,
     * а при его сворачивании или скрытии отменяем диалог
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (UiUtil.isLandscape(view)) {
            // Deferred to a later pass of the UI thread's message queue instead of running during
            // view creation.
            view.post {
                val behavior = bottomSheetBehavior ?: return@post
                // Развернём диалог
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(view: View, slideOffset: Float) = Unit
                    override fun onStateChanged(view: View, newState: Int) = when (newState) {
                        // Collapsing or hiding counts as dismissal here, so the fragment's cancel
                        // handling runs with the current dialog.
                        BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> onCancel(dialog!!)
                        else -> Unit
                    }
                })
            }
        }
    }

    fun expandDialog() {
        // Does nothing when there is no dialog yet.
        bottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
