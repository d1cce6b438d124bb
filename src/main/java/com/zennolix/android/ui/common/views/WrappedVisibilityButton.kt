/*
 * A button that passes each of its visibility changes on to parentContainer, so the container
 * appears and disappears with the button.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatButton

class WrappedVisibilityButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): AppCompatButton(context, attrs, defStyleAttr) {

    var parentContainer: View? = null

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // When no container is set, only the button itself changes, and the container does not
        // pass anything back to the button.
        parentContainer?.visibility = visibility
    }
}
