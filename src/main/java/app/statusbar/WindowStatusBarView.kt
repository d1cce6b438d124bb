/*
 * Applies a StatusBarConfig to an Android Window and keeps fakeStatusBar, a view in the layout,
 * matching the bar's color and height. applyConfig runs in order: color and translucent flag,
 * system UI flags, cutout mode on Pie or newer, then content appearance.
 */
package app.statusbar

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.view.WindowInsetsControllerCompat
import app.build.AppEnvironment
import app.image.getResourceColor
import app.statusbar.StatusBarConfig.StatusBarColor
import app.statusbar.StatusBarConfig.StatusBarContent

internal class WindowStatusBarView(
    private val fakeStatusBar: View,
    private val window: Window
) : StatusBarView {
    private val resources = fakeStatusBar.resources
    private val insetsController: WindowInsetsControllerCompat =
        WindowInsetsControllerCompat(window, window.decorView)

    private fun setTranslucentFlag(translucent: Boolean) {
        if (translucent) {
            // Passing the flag as both value and mask changes only the translucent bit.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun applyConfig(config: StatusBarConfig) {
        // Only Color paints a color; Opaque and Translucent keep the current one.
        when (val statusBarColor = config.color) {
            is StatusBarColor.Color -> {
                setTranslucentFlag(false)
                setStatusBarColor(resources.getResourceColor(statusBarColor.colorId))
            }
            is StatusBarColor.Translucent -> setTranslucentFlag(true)
            is StatusBarColor.Opaque -> setTranslucentFlag(false)
        }
        // Replaces the flags outright, clearing any fullscreen flag set elsewhere; hidden
        // non-translucent bars also get LAYOUT_STABLE.
        window.decorView.systemUiVisibility = when {
            config.isHidden && config.color != StatusBarColor.Translucent -> {
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            config.isHidden -> {
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            else -> {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        if (AppEnvironment.checks.isPieOrNewer) {
            window.attributes = window.attributes.apply {
                // Hidden bars let content reach short-edge cutouts.
                layoutInDisplayCutoutMode = if (config.isHidden) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                }
            }
        }
        when (val contentType = config.content) {
            is StatusBarContent.Dark -> insetsController.isAppearanceLightStatusBars = false
            is StatusBarContent.Light -> {
                if (AppEnvironment.checks.isMarshmallowOrLater) {
                    insetsController.isAppearanceLightStatusBars = true
                } else {
                    //not supported
                    val fallbackStatusBarColor = resources.getResourceColor(contentType.lightFallbackColorId)
                    setStatusBarColor(fallbackStatusBarColor)
                }
            }
        }
    }

    override fun setHeight(height: Int) {
        fakeStatusBar.run {
            // Skips setting equal heights, since assigning layoutParams requests a new layout.
            if (height != this.height) {
                layoutParams = layoutParams.apply {
                    this.height = height
                }
            }
        }
    }

    /**
     * Takes a resolved color, not a resource id.
     */
    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
        fakeStatusBar.setBackgroundColor(color)
    }

    override fun setNavigationBarColor(@ColorRes color: Int) {
        // The resource id is resolved to a color first.
        window.navigationBarColor = resources.getResourceColor(color)
    }
}
