/*
 * Shows or hides a bottom navigation bar through a coordinator behavior that it attaches on
 * creation, and a bar without tabs always counts as hidden. The reported visibility comes from the
 * behavior, not from the view.
 */
package visibility

import androidx.coordinatorlayout.widget.CoordinatorLayout
import ui.common.isVisible
import app.image.setVisibleOrHidden
import app.image.setVisibleOrGone
import com.zennolix.android.ui.common.bottomnav.BottomNavBar
import com.zennolix.android.ui.main.BottomNavigationViewBehavior
import com.lessy.android.R

class BottomNavVisibility(
    private val bottomNav: BottomNavBar,
) : VisibilityController {
    private val behavior = BottomNavigationViewBehavior()

    /**
     * The bar must sit in a CoordinatorLayout, or this cast throws.
     */
    init {
        (bottomNav.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    }

    override fun animateVisibility(visible: Boolean) {
        val hasTabsVisible = if (visible) bottomNav.hasTabs else false
        // A bar that is not visible is shown before it animates in; on hide, only the behavior
        // acts.
        if (hasTabsVisible && !bottomNav.isVisible) {
            bottomNav.setVisibleOrGone(true)
        }
        behavior.setVisible(hasTabsVisible, bottomNav, R.dimen.bottomNavHeight, true)
    }

    override fun setVisible(visible: Boolean) {
        val hasTabsVisible = if (visible) bottomNav.hasTabs else false
        bottomNav.setVisibleOrHidden(hasTabsVisible, animate = false)
        behavior.setVisible(hasTabsVisible, bottomNav, R.dimen.bottomNavHeight, false)
    }

    override fun applyVisibility(visible: Boolean) = setVisible(visible)

    override fun isVisible(): Boolean {
        return behavior.isVisible
    }
}
