/*
 * Saves a screen controller to a parcel as nothing but its class name and rebuilds it by
 * reflection through its single-Bundle constructor. The restored instance is therefore always
 * given a new, empty Bundle.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcel
import com.zennolix.android.ui.common.base.ScreenController

object ControllerParceler {

    fun writeToParcel(controller: ScreenController, parcel: Parcel, flags: Int) {
        parcel.writeString(controller.javaClass.name)
    }

    fun fromParcel(parcel: Parcel): ScreenController {
        val loader = ScreenController::class.java.classLoader
        // A null or empty class name fails fast with IllegalStateException before any class lookup
        // is tried.
        val className = parcel.readString()?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("broken parcel: controller class name is undefined")
        val constructor =
                Class.forName(className, true, loader).constructors
                        .find { it.parameterTypes.size == 1 && it.parameterTypes[0] == Bundle::class.java }

        if (constructor == null) {
            throw IllegalStateException("No constructor(android.os.Bundle) found for $className")
        }

        return constructor.newInstance(Bundle()) as ScreenController
    }

}
