/*
 * Describes a screen's status bar: its background color, whether its content is Light or Dark, and
 * whether it is hidden. Construction rejects Light content on a Translucent color; the companion
 * holds ready-made configs plus a black one whose hiding depends on the Android version.
 */
package app.statusbar

import android.os.Build
import androidx.annotation.ColorRes
import com.lessy.android.R

data class StatusBarConfig(
    val color: StatusBarColor,
    val content: StatusBarContent,
    val isHidden: Boolean
) {
    sealed class StatusBarColor {
        /**
         * colorId is a color resource id, resolved when the config is applied.
         */
        class Color(@ColorRes val colorId: Int) : StatusBarColor()
        object Opaque : StatusBarColor()
        object Translucent : StatusBarColor()
    }

    sealed class StatusBarContent {
        /**
         * WindowStatusBarView sets this color as the bar color when
         * AppEnvironment.checks.isMarshmallowOrLater is false.
         */
        class Light(@ColorRes val lightFallbackColorId: Int) : StatusBarContent()
        object Dark : StatusBarContent()
    }

    init {
        // light content on translucent status bar doesn't work
        validate()
    }

    private fun validate() {
        // Throws IllegalArgumentException, so every Translucent config in the companion uses Dark
        // content.
        require(!(content is StatusBarContent.Light && color is StatusBarColor.Translucent)) {
            "Translucent status bar and light mode is incompatible"
        }
    }

    companion object {
        val main = StatusBarConfig(
            StatusBarColor.Color(R.color.mainStatusBarColor),
            StatusBarContent.Light(R.color.mainStatusBarAlternative),
            isHidden = false
        )
        val light = StatusBarConfig(
            StatusBarColor.Color(R.color.lightStatusBarColor),
            StatusBarContent.Light(R.color.lightStatusBarAlternative),
            isHidden = false
        )
        val lightHidden = StatusBarConfig(
            StatusBarColor.Color(R.color.lightStatusBarColor),
            StatusBarContent.Light(R.color.lightStatusBarAlternative),
            isHidden = true
        )
        val translucentHidden = StatusBarConfig(
            StatusBarColor.Translucent,
            StatusBarContent.Dark,
            isHidden = true
        )
        val translucent = StatusBarConfig(
            StatusBarColor.Translucent,
            StatusBarContent.Dark,
            isHidden = false
        )

        /**
         * Builds a new instance on each call; isHidden is false on API 25 through 27 and true on
         * any other level.
         */
        fun createBlackConfig(): StatusBarConfig {
            return StatusBarConfig(
                StatusBarColor.Color(R.color.black),
                StatusBarContent.Dark,
                !isLegacyAndroid()
            )
        }

        // API 25..27
        private fun isLegacyAndroid(): Boolean {
            // until excludes P, so Pie itself is not counted.
            return Build.VERSION.SDK_INT in Build.VERSION_CODES.N_MR1 until Build.VERSION_CODES.P
        }
    }
}
