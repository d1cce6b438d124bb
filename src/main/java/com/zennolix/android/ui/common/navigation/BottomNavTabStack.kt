/*
 * Binds each bottom-navigation tab to its root screen. screenKey gives the router name of the
 * tab's screen class, and openFrom builds that tab's controller and records which screen it was
 * opened from. createNavItem wraps this stack in a bar item whose icon swaps between the tab's
 * active and normal drawables. Only the tab constant is parceled, as its name, so a restored stack
 * builds its controller again rather than restoring one.
 */
package com.zennolix.android.ui.common.navigation

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.cart.list.NewCartScreen
import app.cart.list.NewCartScreen2
import app.cashback.CashbackController
import app.cashback.CashbackScreen
import app.image.getDrawableCompat
import app.navigation.MainTab
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.bottomnav.BottomNavBar
import com.zennolix.android.ui.home.HomeScreen
import com.zennolix.android.ui.home.HomeStateController
import com.zennolix.android.ui.map.MapController
import com.zennolix.android.ui.map.MapScreen
import navigation.Router

data class BottomNavTabStack(
    private val bottomNavTab: MainTab
) : RouterTabStack() {

    /**
     * The when has no else branch, so it must cover every MainTab constant; a new tab needs a
     * branch here and in openFrom.
     */
    override fun screenKey() = when(bottomNavTab) {
        MainTab.Home -> Router.nameOf(HomeScreen::class.java)
        MainTab.Map -> Router.nameOf(MapScreen::class.java)
        MainTab.Cart -> Router.nameOf(NewCartScreen2::class.java)
        MainTab.Cashback -> Router.nameOf(CashbackScreen::class.java)
    }

    override fun currentScreenName() = bottomNavTab.slug

    /**
     * The item's stack refers back to this instance, so the bar holds this exact stack. The title
     * is read from the context once, when the item is created.
     */
    fun createNavItem(context: Context) = object : BottomNavBar.BottomNavTab {
        override val slug: String = bottomNavTab.slug
        override val stack: BottomNavTabStack = this@BottomNavTabStack
        override val title: String = context.getString(bottomNavTab.titleId)

        private fun ImageView.applyIcon(@DrawableRes iconRes: Int) {
            setImageDrawable(resources.getDrawableCompat(iconRes))
        }

        override fun applyActiveStyle(target: ImageView) {
            target.applyIcon(bottomNavTab.iconActive)
        }

        override fun applyInactiveStyle(target: ImageView) {
            target.applyIcon(bottomNavTab.iconNormal)
        }
    }

    /**
     * Each call builds a new controller, whereas the other stacks hand back one stored root
     * instance.
     */
    override fun openFrom(fromScreen: String): ScreenController {
        val controller = when(bottomNavTab) {
            MainTab.Home -> HomeStateController()
            MainTab.Map -> MapController()
            MainTab.Cart -> NewCartScreen()
            MainTab.Cashback -> CashbackController()
        }
        controller.fromScreen = fromScreen
        return controller
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BottomNavTabStack> {
            // Reads the enum name written by writeToParcel. valueOf throws if no constant has that
            // name, and !! throws if the string read is null.
            override fun createFromParcel(parcel: Parcel) = BottomNavTabStack(MainTab.valueOf(parcel.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<BottomNavTabStack?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bottomNavTab.name)
    }
}
