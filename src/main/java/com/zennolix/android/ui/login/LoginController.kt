/*
 * Declares the login screen's controller. Its state lives in properties read and written through
 * delegates backed by bundleProvider. It builds a LoginUi for each stack entry and always enters
 * with a slide transition.
 */
package com.zennolix.android.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import app.transition.SlideTransition
import navigation.StackEntry as RouterStackEntry
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.DialogStateProperty
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.RootUi as ParentUi
import com.zennolix.android.ui.common.base.RecyclerStateController
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.StringStateDelegate
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

class LoginController(
    bundle: Bundle = Bundle()
) : RecyclerStateController(bundle) {

    override val uiClass: Class<LoginUi> = LoginUi::class.java

    /**
     * Holds dialog state through the same bundleProvider as the other properties.
     */
    val stateDialogs by DialogStateProperty(bundleProvider)
    var title by StringStateDelegate(bundleProvider, "")

    /**
     * This value is nullable; it stays null until something assigns a DeepLinkUri.
     */
    var returnUri by ParcelableProperty<DeepLinkUri>(bundleProvider)
    var isFromDrawer by BooleanStateDelegate(bundleProvider, false)

    var isLoginFromAuthView by BooleanStateDelegate(bundleProvider, false)
    /**
     * Reads "Unknown" until a caller sets the screen the login came from.
     */
    var loginFromScreen by StringStateDelegate(bundleProvider, "Unknown")

    /**
     * The navigationResult argument is ignored; the UI gets only this controller, the entry, the
     * parent and the inflater.
     */
    override fun buildUi(
        parentUi: ParentUi,
        inflater: LayoutInflater,
        stackEntry: RouterStackEntry,
        navigationResult: Any?
    ): LoginUi =
        LoginUi(this, stackEntry, parentUi, inflater)

    /**
     * The same SlideTransition is returned whatever controller or entry is on top.
     */
    override fun createTransition(
        topController: ScreenController?,
        topEntry: RouterStackEntry?,
        thisEntry: RouterStackEntry
    ): SlideTransition =
        SlideTransition()
}
