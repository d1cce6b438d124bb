/*
 * Wraps a single root controller with a slug and two flags: isModal drives canPop and isTemporary
 * drives hasActiveStack. create builds the usual case, with both flags true. writeToParcel writes
 * the slug, the two flags as 1 or 0, then the controller, and CREATOR reads them back in that
 * order. Equality and hashing use only the slug and the two flags, never the controller.
 */
package com.zennolix.android.ui.common.navigation

import android.os.Parcel
import android.os.Parcelable
import app.navigation.ControllerParceler
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController

class SimpleRouterStack(
    private val slug: String,
    private val isModal: Boolean,
    private val isTemporary: Boolean,
    private val rootController: ScreenController
) : RouterStack {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleRouterStack> {
            override fun createFromParcel(parcel: Parcel) = SimpleRouterStack(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0, ControllerParceler.fromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<SimpleRouterStack?>(size)
        }

        /**
         * Since equals ignores the controller, two stacks made here with the default slug compare
         * equal even when their controllers differ.
         */
        fun create(rootController: ScreenController, slug: String = "modal") = SimpleRouterStack(slug, true, true, rootController)
    }

    override fun currentScreenName() = slug

    override fun hasActiveStack() = isTemporary

    override fun canPop() = isModal

    override fun openFrom(fromScreen: String): ScreenController {
        val controller = rootController
        controller.fromScreen = fromScreen
        return controller
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeInt(if (isModal) 1 else 0)
        out.writeInt(if (isTemporary) 1 else 0)
        ControllerParceler.writeToParcel(rootController, out, flags)
    }

    /**
     * Compares through the overridable getters, which here return the slug and the two flags.
     */
    override fun equals(other: Any?) = this === other || (other is SimpleRouterStack && (currentScreenName() == other.currentScreenName())
        && (canPop() == other.canPop())
        && (hasActiveStack() == other.hasActiveStack()))

    override fun hashCode(): Int {
        // Uses the same three values as equals, so equal stacks always get equal hash codes.
        return ((currentScreenName().hashCode() + 5381) * 33 + canPop().hashCode()) * 33 + hasActiveStack().hashCode()
    }

}
