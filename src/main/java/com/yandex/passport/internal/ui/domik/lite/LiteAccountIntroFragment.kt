/*
 * Shows the lite account intro screen and sends a magic link when the user taps next.
 * onViewCreated puts the login, in bold, into the intro text and shows or hides the
 * unsubscribe-mailing checkbox according to the flag repository. It also wires the next button to
 * onSubmit. The checkbox is read only at tap time. Its state travels to the send-magic-link
 * interaction inside a track copy.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.MailingCheckBoxBinder
import com.yandex.passport.legacy.UiUtil

class LiteAccountIntroFragment : BaseDomikFragment<SendMagicLinkVewModel, LiteTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): SendMagicLinkVewModel {
        return domikComponent.newSendMagicLinkVewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_INTRO
    }

    /**
     * The checkbox choice is merged into the existing unsubscribe-mailing value with plus. Only
     * the copy from addUnsubscribeMailing is sent; currentTrack itself is not reassigned here.
     */
    private fun onSubmit(helper: DomikTrackHelper) {
        viewModel.sendMagicLinkInteraction.start(
            currentTrack.addUnsubscribeMailing(helper)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // wrapBold output is inserted into the string resource, and the whole result is then
        // parsed as HTML. This makes only the login appear bold inside the sentence.
        val introText = Html.fromHtml(getString(R.string.passport_lite_intro_text, UiUtil.wrapBold(currentTrack.requireLogin())))
        view.findViewById<TextView>(R.id.text_message).text = introText
        val unsubscribeMailingsCheckbox = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)
        // Visibility comes from the flag repository. The click handler still reads this checkbox
        // whether or not it is shown.
        MailingCheckBoxBinder.bindVisibility(flagRepository, unsubscribeMailingsCheckbox)
        // The helper is built on each click, so the checkbox state at the moment of the tap is
        // what gets sent, not its state when the view was created.
        buttonNext.setOnClickListener { onSubmit(DomikTrackHelper.fromCheckBox(unsubscribeMailingsCheckbox)) }
    }

    /**
     * No error code is treated as belonging to a field on this screen.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout id is taken from the design provider, so the same fragment can inflate
        // different designs.
        return inflater.inflate(
            domikComponent.domikDesignProvider.authenticationLiteIntroLayout,
            container,
            false
        )
    }

    companion object {

        @JvmField
        val FRAGMENT_TAG: String = LiteAccountIntroFragment::class.java.canonicalName

        /**
         * Used only as the factory lambda handed to baseNewInstance.
         */
        private fun createEmptyFragment(): LiteAccountIntroFragment {
            return LiteAccountIntroFragment()
        }

        @JvmStatic
        fun newInstance(track: LiteTrack): LiteAccountIntroFragment {
            return createFragment(track)
        }

        fun createFragment(track: LiteTrack): LiteAccountIntroFragment {
            return baseNewInstance(
                track
            ) { createEmptyFragment() }
        }
    }
}
