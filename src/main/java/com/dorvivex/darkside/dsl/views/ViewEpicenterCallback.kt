/*
 * Gives a transition the view's current bounds within its parent as the epicenter.
 */
package com.dorvivex.darkside.dsl.views

import android.graphics.Rect
import android.view.View
import androidx.transition.Transition

class ViewEpicenterCallback(
        private val view: View
) : Transition.EpicenterCallback() {
    /**
     * One Rect is reused and refilled on every call, so its contents change with the next call.
     */
    private val epicenter: Rect = Rect()

    override fun onGetEpicenter(transition: Transition): Rect {
        epicenter.left = view.left
        epicenter.top = view.top
        epicenter.right = view.right
        epicenter.bottom = view.bottom
        return epicenter
    }
}
