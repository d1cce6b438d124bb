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

/**
 * Login screen controller. Every field below is read from and written to the controller's state
 * bundle.
 */
class LoginController(
    bundle: Bundle = Bundle()
) : RecyclerStateController(bundle) {

    override val uiClass: Class<LoginUi> = LoginUi::class.java

    val stateDialogs by DialogStateProperty(dialogStateHolder())
    var title by StringStateDelegate(ScreenController.stateBundle(this), "")

    var returnUri by ParcelableProperty<DeepLinkUri>(ScreenController.stateBundle(this))
    var isFromDrawer by BooleanStateDelegate(ScreenController.stateBundle(this), false)

    var isLoginFromAuthView by BooleanStateDelegate(ScreenController.stateBundle(this), false)
    /**
     * Stays "Unknown" unless the caller sets the screen the login was started from.
     */
    var loginFromScreen by StringStateDelegate(ScreenController.stateBundle(this), "Unknown")

    /**
     * navigationResult is ignored, and each call builds a new LoginUi.
     */
    override fun buildUi(
        parentUi: ParentUi,
        inflater: LayoutInflater,
        stackEntry: RouterStackEntry,
        navigationResult: Any?
    ): LoginUi =
        LoginUi(this, stackEntry, parentUi, inflater)

    /**
     * Always slides, whatever controller or entry is on top.
     */
    override fun createTransition(
        topController: ScreenController?,
        topEntry: RouterStackEntry?,
        thisEntry: RouterStackEntry
    ): SlideTransition =
        SlideTransition()
}
