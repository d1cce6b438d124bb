/*
 * A button whose click handler first runs an optional extra action and then the listener passed to
 * setOnClickListener.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class AdButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    private var alternativeClickListener: (() -> Unit)? = null

    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener stays null. The alternative action is read at click time, so it still
        // runs if set after the click listener.
        val newClickListener = listener?.let {
            OnClickListener { view ->
                alternativeClickListener?.invoke()
                listener.onClick(view)
            }
        }
        super.setOnClickListener(newClickListener)
    }

    fun setAlternativeClickListener(action: () -> Unit) {
        alternativeClickListener = action
    }

}
