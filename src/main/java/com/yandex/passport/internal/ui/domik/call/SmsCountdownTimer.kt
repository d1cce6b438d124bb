/*
 * Counts down a fixed resend timeout that starts at firstCreationTime and reports a title once per
 * second on the main looper. Ticking starts in the constructor. It stops by itself when time runs
 * out, or earlier when stopTicking is called. Clicks are forwarded only after the timeout has
 * expired.
 */
package com.yandex.passport.internal.ui.domik.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.yandex.passport.R
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal class SmsCountdownTimer(
    private val context: Context,
    private val titleConsumer: (title: String, btnEnable: Boolean) -> Unit,
    private val firstCreationTime: Long,
    private val onButtonClicked: () -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each tick passes true as the second argument while seconds remain and reschedules itself one
     * second later. The last tick passes 0, shows the plain title and is not posted again.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            val seconds = getRemainingSeconds()
            val btnEnabled = seconds > 0
            titleConsumer(buildTitle(seconds), btnEnabled)
            if (btnEnabled) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        tickRunnable.run()
    }

    private fun buildTitle(seconds: Int): String = if (seconds > 0) {
        context.getString(R.string.passport_reg_use_sms_template, seconds.toString())
    } else {
        context.getString(R.string.passport_reg_use_sms)
    }

    /**
     * Compares against SystemClock.elapsedRealtime, so firstCreationTime must come from that same
     * clock. For example, with a start of 10_000 and a now of 25_500, the result is 40_000 −
     * 25_500 = 14_500 ms, which truncates to 14.
     */
    private fun getRemainingSeconds(): Int {
        val timeoutReachedTime = firstCreationTime + resendTimeoutMs
        val remainedTime = timeoutReachedTime - SystemClock.elapsedRealtime()
        return max(0, (remainedTime / 1000).toInt())
    }

    /**
     * Clicks that arrive while the countdown is still running are ignored.
     */
    fun onResendClick() {
        if (getRemainingSeconds() <= 0) {
            onButtonClicked()
        }
    }

    /**
     * Removes any pending tick. Nothing restarts ticking afterwards, so a stopped timer stays
     * idle.
     */
    fun stopTicking() {
        handler.removeCallbacks(tickRunnable)
    }

    companion object {
        @Deprecated("")
        private val resendTimeoutMs = TimeUnit.SECONDS.toMillis(30)
    }
}
