/*
 * A stub view that holds a place in a parent layout until a Slab takes its place, and can be used
 * for that exactly once. replaceWith asks the slab to replace this view, marks it replaced, wraps
 * the result in a SlabTransition and notifies the single registered listener. After replacement,
 * setListener, replaceWith and view all fail their checks with IllegalStateException.
 */
package com.dorvivex.darkside.slab

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.View

/**
 * Utility stub View for retrieving direct access to [SlabHost].
 */
class SlabPlaceholderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @Suppress("UNUSED_PARAMETER") defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr), SlabHost {

    /**
     * Cleared after it fires, so the listener is invoked at most once and is not kept afterwards.
     */
    private var replaceListener: ((Slab<*>, View, SlabHost) -> Unit)? = null
    override fun setListener(listener: (Slab<*>, View, SlabHost) -> Unit) {
        check(!isReplaced)
        replaceListener = listener
    }

    private var replaced = false

    init {
        setWillNotDraw(true)
    }

    override fun replaceWith(slab: Slab<*>): SlabHost {
        check(!isReplaced)
        // A placeholder not yet added to a layout cannot be replaced; checkNotNull throws
        // IllegalStateException when parent is null.
        checkNotNull(parent)
        val replacedView = slab.replaceWithSelf(this)
        replaced = true
        val replacedSlabHost = SlabTransition(slab, replacedView)
        replaceListener?.invoke(slab, replacedView, replacedSlabHost)
        replaceListener = null
        return replacedSlabHost
    }

    override val view: View
        get() {
            check(!isReplaced)
            checkNotNull(parent)
            return this
        }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The saved state is ignored: this stub restores nothing
        super.onRestoreInstanceState(AbsSavedState.EMPTY_STATE)
    }
    override val isReplaced: Boolean get() = replaced
}
