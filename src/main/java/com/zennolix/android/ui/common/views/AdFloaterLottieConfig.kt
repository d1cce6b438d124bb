/*
 * Holds the playback settings for a Lottie floater animation, built from a promo slot by
 * fromLottie.
 */
package com.zennolix.android.ui.common.views

import android.animation.ValueAnimator
import com.zennolix.android.dto.Promo

data class AdFloaterLottieConfig(val url: String,
                                 val repeatMode: Int,
                                 val repeatCount: Int,
                                 val hideAtEnd: Boolean,
                                 val keepState: Boolean) {

    companion object {

        /**
         * Only the text "reverse" maps to ValueAnimator.REVERSE; any other value, including
         * unknown ones, falls back to RESTART.
         */
        fun fromLottie(lottie: Promo.Slot.Lottie): AdFloaterLottieConfig {
            return AdFloaterLottieConfig(lottie.url,
                    when (lottie.repeatMode) {
                        "reverse" -> ValueAnimator.REVERSE
                        else -> ValueAnimator.RESTART
                    },
                    lottie.repeatCount,
                    lottie.hideAtEnd,
                    lottie.keepState)
        }
    }
}
