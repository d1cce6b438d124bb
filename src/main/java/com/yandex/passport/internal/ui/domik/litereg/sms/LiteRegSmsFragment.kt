/*
 * Shows the SMS code screen of the lite registration flow and adds an optional skip action to it.
 * A SkipButtonDelegate handles the skip menu item. It gets three lambdas that call back into the
 * view model, the current track and the stateful reporter. The delegate sees each selected menu
 * item first, and only items it does not handle reach the base class. newInstance builds the
 * arguments through the shared base factory, then adds the phone confirmation result under its own
 * key.
 */
package com.yandex.passport.internal.ui.domik.litereg.sms

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate

internal class LiteRegSmsFragment :
    BaseSmsFragment<LiteRegSmsViewModel, LiteTrack>() {

    /**
     * The lambdas read viewModel, currentTrack and statefulReporter only when the delegate calls
     * them, not at construction. The second lambda tells the delegate whether the track still
     * reports that a phone is needed.
     */
    private val skipButtonDelegate: SkipButtonDelegate = SkipButtonDelegate(
        { viewModel.skip(currentTrack) },
        { currentTrack.isPhoneNeeded() },
        { statefulReporter.reportSkip(screenId) })

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        skipButtonDelegate.setupSkipButton(view, savedInstanceState)
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.LITE_REG_SMSCODE

    /**
     * If the delegate consumes the item, the || short-circuits and the base class never sees it.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
        skipButtonDelegate.onSkipMenuItemSelected(menuItem) || super.onOptionsItemSelected(menuItem)


    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegSmsViewModel =
        domikComponent.newLiteRegSmsViewModel()

    companion object {
        val FRAGMENT_TAG: String = LiteRegSmsFragment::class.java.canonicalName

        fun newInstance(regTrack: LiteTrack, result: PhoneConfirmationResult): LiteRegSmsFragment =
            BaseDomikFragment.baseNewInstance(regTrack) { LiteRegSmsFragment() }.apply {
                // The !! assumes baseNewInstance has already set an arguments bundle holding the
                // track. The result is added alongside the track.
                arguments!!.putParcelable("phone_confirmation_result", result)
            }

        fun getFragmentTag(): String = FRAGMENT_TAG
    }

}
