/*
 * Models the two kinds of content a floater can display: a decoded bitmap, or a Lottie composition
 * paired with its playback config. Equality compares the wrapped values, so two wrappers around
 * the same bitmap count as equal.
 */
package com.zennolix.android.ui.common.views

import android.graphics.Bitmap
import com.airbnb.lottie.LottieComposition

sealed interface AdFloaterContent {

    class ImageContent(val bitmap: Bitmap) : AdFloaterContent {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageContent) return false

            if (bitmap != other.bitmap) return false

            return true
        }

        override fun hashCode(): Int {
            return bitmap.hashCode()
        }

        override fun toString(): String {
            return "Image(bitmap=$bitmap)"
        }
    }

    /**
     * Equal only when both the composition and the config match; the config is a data class, so it
     * compares by its five fields.
     */
    class LottieContent(val composition: LottieComposition, val config: AdFloaterLottieConfig) : AdFloaterContent {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LottieContent) return false

            if (composition != other.composition) return false
            if (config != other.config) return false

            return true
        }

        override fun hashCode(): Int {
            var result = composition.hashCode()
            result = 31 * result + config.hashCode()
            return result
        }

        override fun toString(): String {
            return "Lottie(composition=$composition, config=$config)"
        }
    }
}
