/*
 * The lite-registration password screen, built on BaseChoosePasswordFragment, with a skip action
 * added through SkipButtonDelegate. Both the menu item and the button ask the delegate whether
 * skipping is allowed, and both report the skip before asking the view model to continue without a
 * password. An empty password is rejected with an error code and never reaches the view model. Any
 * other password is sent with the current track to the view model's register call.
 */
package com.yandex.passport.internal.ui.domik.litereg.choosepassword

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate

internal class LiteRegChoosePasswordFragment :
    BaseChoosePasswordFragment<LiteRegChoosePasswordViewModel, LiteTrack>() {
    /**
     * These lambdas read viewModel, currentTrack and statefulReporter only when they run, not when
     * the delegate is created.
     */
    private val skipButtonDelegate = SkipButtonDelegate(
        skip = { viewModel.skip(currentTrack) },
        isSkipAllowed = { currentTrack.isSkipAllowed },
        reportSkip = { statefulReporter.reportSkip(screenId) }
    )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        skipButtonDelegate.setupSkipButton(view, savedInstanceState)
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_REG_PASSWORD
    }

    @Suppress("unused")
    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegChoosePasswordViewModel {
        return domikComponent.newLiteRegChoosePasswordViewModel()
    }

    /**
     * The delegate handles only the skip item and returns false for any other item, which then
     * goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        skipButtonDelegate.onSkipMenuItemSelected(item) || super.onOptionsItemSelected(item)

    /**
     * For example, "" posts EventError("password.empty") and returns, so register is not called.
     */
    override fun completeRegistration(password: String) {
        if (password.isEmpty()) {
            onErrorCode(EventError("password.empty"))
            return
        }

        viewModel.register(currentTrack, password)
    }

    companion object {

        /**
         * LiteRegRouter uses this tag for the password step's back stack entry.
         */
        @JvmField
        val FRAGMENT_TAG: String = LiteRegChoosePasswordFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: LiteTrack): LiteRegChoosePasswordFragment =
            baseNewInstance(regTrack) { LiteRegChoosePasswordFragment() }
    }
}
