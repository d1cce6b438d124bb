/*
 * Lets callers apply a StatusBarConfig, size the bar and color the navigation bar.
 */
package app.statusbar

import androidx.annotation.ColorRes

interface StatusBarView {
    fun setNavigationBarColor(@ColorRes navbarColor: Int)
    fun applyConfig(config: StatusBarConfig)
    fun setHeight(height: Int)
}
