/*
 * Shows the first and last name step of lite registration with an optional skip action. onCreate
 * enables the options menu so the SkipButtonDelegate can inflate its item. Once the view exists,
 * any names in the turbo auth parameters are pre-filled and validated at once. Otherwise,
 * accessibility focus moves to the message text. Entered names are passed with the current track
 * to the view model, which checks them, reports and routes onward.
 */
package com.yandex.passport.internal.ui.domik.litereg.username

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.AccessibilityHelper
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BaseUsernameInputFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate

internal class LiteRegUsernameInputFragment :
    BaseUsernameInputFragment<LiteRegUsernameInputViewModel, LiteTrack>() {

    /**
     * Skip depends on isFirstNameNeeded on the current track. Pressing it logs in through the view
     * model with the track unchanged and reports a skip for this screen's id.
     */
    private val skipButtonDelegate: SkipButtonDelegate = SkipButtonDelegate(
        { viewModel.skip(currentTrack) },
        { currentTrack.isFirstNameNeeded() },
        { statefulReporter.reportSkip(screenId) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment never receives onCreateOptionsMenu, so the skip item
        // would never be inflated.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When turbo auth parameters exist, both fields are filled from them. validate() then runs
        // on those values at once instead of waiting for the user to type.
        if (currentTrack.properties.turboAuthParams != null) {
            editFirstName.setText(currentTrack.properties.turboAuthParams!!.firstName)
            editLastName.setText(currentTrack.properties.turboAuthParams!!.lastName)
            validate()
        } else {
            AccessibilityHelper.focusView(textMessage)
        }

        skipButtonDelegate.setupSkipButton(view, savedInstanceState)
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.LITE_REG_USERNAME

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
        skipButtonDelegate.onSkipMenuItemSelected(menuItem) || super.onOptionsItemSelected(menuItem)

    /**
     * The base class calls this with the entered names. Whether they are accepted, and any error,
     * is left to the view model.
     */
    override fun validateName(firstName: String, lastName: String) {
        viewModel.validateName(currentTrack, firstName, lastName)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegUsernameInputViewModel =
        domikComponent.newLiteRegUsernameInputViewModel()

    companion object {
        val FRAGMENT_TAG: String = LiteRegUsernameInputFragment::class.java.canonicalName

        fun newInstance(regTrack: LiteTrack): LiteRegUsernameInputFragment =
            BaseDomikFragment.baseNewInstance(regTrack) {
                LiteRegUsernameInputFragment()
            }

        fun getFragmentTag(): String = FRAGMENT_TAG
    }

}
