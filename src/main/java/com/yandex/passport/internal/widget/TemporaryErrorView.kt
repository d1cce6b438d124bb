/*
 * Shows an error message on a red background, then hides it after three seconds by posting a
 * delayed runnable on the main looper. Every show restarts that timer, and every hide cancels any
 * pending timer so it cannot fire later.
 */
package com.yandex.passport.internal.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.yandex.passport.R

/**
 * Отображает сообщение об ошибке только в течение [HIDE_DELAY] миллисекунд.
 */
class TemporaryErrorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ErrorView(context, attributeSet, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_red))
    }

    override fun hide() {
        mainHandler.removeCallbacks(hideRunnable)
        super.hide()
    }

    override fun show(message: String) {
        // Clearing the pending runnable first gives each new message the full 3000 ms instead of
        // letting an earlier timer cut it short.
        mainHandler.removeCallbacks(hideRunnable)
        mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
        super.show(message)
    }

    companion object {
        private const val HIDE_DELAY = 3_000L
    }
}
