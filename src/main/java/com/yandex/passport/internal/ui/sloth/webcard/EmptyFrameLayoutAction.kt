/*
 * A single shared function object that accepts a FrameLayout and does nothing with it, serving as
 * a no-op view action.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.widget.FrameLayout

class EmptyFrameLayoutAction private constructor() : (FrameLayout) -> Unit {
    override fun invoke(frameLayout: FrameLayout) {
        consume(frameLayout)
    }

    private fun consume(frameLayout: FrameLayout) {
    }

    companion object {
        val instance = EmptyFrameLayoutAction()
    }
}
