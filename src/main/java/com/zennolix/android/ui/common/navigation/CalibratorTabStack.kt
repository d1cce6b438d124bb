/*
 * Describes a tab set up at runtime from a title, a slug, an optional font weight and two icon
 * URLs, with one root controller that openFrom hands back on every call. writeToParcel writes the
 * fields in a fixed order, with a 0 or 1 marker before the optional weight, and CREATOR reads them
 * back in that same order, so the two must change together. matchesController and matchesRootName
 * tell callers whether a controller or route name belongs to this tab.
 */
package com.zennolix.android.ui.common.navigation

import android.os.Parcel
import android.os.Parcelable
import app.navigation.ControllerParceler
import app.navigation.FontWeight
import app.webapp.WebAppController
import com.zennolix.android.ui.common.base.ScreenController
import navigation.Router

data class CalibratorTabStack(
    val title: String,
    private val slug: String,
    val fontWeight: FontWeight?,
    val iconActiveUrl: String,
    val iconNormalUrl: String,
    private val rootController: ScreenController
) : RouterTabStack() {

    override fun currentScreenName() = slug

    /**
     * When both are WebAppController, the routeKey must equal this tab's slug. Otherwise any
     * controller of exactly the root's class matches, even if it is a different instance.
     */
    fun matchesController(controller: ScreenController): Boolean =
        if (controller is WebAppController && rootController is WebAppController) {
            controller.routeKey == currentScreenName()
        } else {
            controller.javaClass == rootController.javaClass
        }

    /**
     * The same root instance is returned each time, so each call overwrites its fromScreen.
     */
    override fun openFrom(fromScreen: String): ScreenController {
        val controller = rootController
        controller.fromScreen = fromScreen
        return controller
    }

    override fun screenKey(): String = Router.nameOf(rootController.uiClass)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(slug)
        val weight = fontWeight
        // A null weight is written as just 0. FontWeight X is written as 1 followed by "X", which
        // the reader turns back with valueOf.
        if (weight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(weight.name)
        }
        out.writeString(iconActiveUrl)
        out.writeString(iconNormalUrl)
        ControllerParceler.writeToParcel(rootController, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalibratorTabStack> {
            override fun createFromParcel(parcel: Parcel) = CalibratorTabStack(parcel.readString()!!, parcel.readString()!!, if (parcel.readInt() == 0) null else FontWeight.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!, ControllerParceler.fromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<CalibratorTabStack?>(size)
        }
    }

    /**
     * A root that is not a WebAppController gives null here, and null never equals the non-null
     * name, so the result is false.
     */
    fun matchesRootName(name: String) = (rootController as? WebAppController).run {
        this?.routeKey == name
    }
}
