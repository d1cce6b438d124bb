/*
 * Shows the "message sent" screen after a lite login or registration link is sent, and polls for
 * the lite account while the screen is in the foreground. Pulling is cancelled on pause and
 * restarted on each resume. A magic-link-received event from the shared view model reports success
 * and routes to the app-link landing screen. Two optional actions are set up here. The mail-app
 * chooser button is shown only when emailClientData is non-empty, and the browser button only when
 * some installed app can open the environment's configured URL.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.MagicLinkReceivedStatus
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.AccessibilityHelper
import com.yandex.passport.internal.ui.base.BottomSheetActivity
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.legacy.UiUtil

internal class LiteAccountPullingFragment : BaseDomikFragment<LiteAccountPullingViewModel, LiteTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteAccountPullingViewModel {
        return domikComponent.newLiteAccountPullingViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_MESSAGE_SENT
    }

    override fun onPause() {
        super.onPause()
        // Stops polling whenever the screen leaves the foreground.
        viewModel.pullLiteAccountInteraction.cancel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.pullLiteAccountInteraction.run {
            // Cancelling before starting ensures a resume never leaves two pulling runs active at
            // the same time.
            cancel()
            start(currentTrack as LiteTrack)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone number is preferred. The login is used only when the track has no phone
        // number, so a track with both shows the phone number.
        val emailTo = currentTrack.phoneNumber ?: currentTrack.requireLogin()

        // The registration flag selects between the registration and login wording. Either way the
        // recipient is bolded, and the result is parsed as HTML.
        val messageSentText = Html.fromHtml(
            getString(if (currentTrack.isRegistration)
                R.string.passport_reg_lite_message_sent_text
            else R.string.passport_lite_auth_message_sent_text, UiUtil.wrapBold(emailTo))
        )
        view.findViewById<TextView>(R.id.text_message).text = messageSentText
        // The same text is announced for accessibility services, so it is read out without the
        // user moving focus to it.
        AccessibilityHelper.announceMessage(view, messageSentText)

        buttonNext.setOnClickListener { chooseMailAppClient() }

        // The observer is bound to viewLifecycleOwner, so it stops receiving events once this view
        // is destroyed.
        commonViewModel.magicLinkReceivedEvent.observe(viewLifecycleOwner, NotNullableObserver {
            statefulReporter.reportScreenSuccess(MagicLinkReceivedStatus.magicLinkReceived)
            // The cast throws ClassCastException if the current track is not a LiteTrack.
            domikComponent.domikRouter.showLiteAppLinkLanding(currentTrack as LiteTrack)
        })

        // The next button opens the mail-app chooser. It is hidden when the resolved client data
        // is empty, for example when no mail client is found, and shown otherwise.
        viewModel.emailClientData.observe(viewLifecycleOwner, NotNullableObserver {
            buttonNext.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        })
        // Resolution is requested after the observer is attached, and its result drives the button
        // visibility above.
        viewModel.resolveEmailClient()

        val buttonBrowser = view.findViewById<Button>(R.id.button_browser)
        // The URL comes from the client configuration for the track's environment, so each
        // environment can open a different address.
        val urlProvider = PassportDi.getPassportProcessGlobalComponent().clientChooser.getConfig(currentTrack.requireEnvironment())
        val packageManager = requireActivity().packageManager
        // The button is hidden when no installed app can handle the URL, which keeps openUrl from
        // being offered without a handler.
        buttonBrowser.visibility = if (!BrowserIntents.canHandleUrl(packageManager, urlProvider.url.toString())) View.GONE else View.VISIBLE
        buttonBrowser.setOnClickListener { BrowserIntents.openUrl(requireActivity(), urlProvider.url.toString()) }
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.authenticationLiteMessageSentLayout, container, false)
    }

    /**
     * Opens the OPEN_WITH bottom sheet in the track's theme, passing an empty Bundle as its extra
     * data.
     */
    private fun chooseMailAppClient() {
        startActivity(
            BottomSheetActivity.createIntent(
                requireContext(),
                BottomSheetActivity.DialogType.OPEN_WITH,
                currentTrack.properties.theme,
                Bundle()
            )
        )
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG: String = LiteAccountPullingFragment::class.java.canonicalName

        /**
         * Used only as the factory lambda handed to baseNewInstance.
         */
        private fun createEmptyFragment(): LiteAccountPullingFragment {
            return LiteAccountPullingFragment()
        }

        @JvmStatic
        fun newInstance(track: LiteTrack): LiteAccountPullingFragment {
            return createFragment(track)
        }

        fun createFragment(track: LiteTrack): LiteAccountPullingFragment {
            return baseNewInstance(
                track
            ) { createEmptyFragment() }
        }
    }
}
