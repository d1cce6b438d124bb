/*
 * Shows the legal-acceptance step of neophonish registration. It inflates the layout chosen by the
 * design provider and shows or hides the mailing-unsubscribe checkbox according to the flags. When
 * the next button is pressed, it copies the current track with the checkbox state and hands it to
 * the view model's finishRegistration. Instances are built through newInstance, which gives
 * baseNewInstance the track and a factory for the fragment.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.DomikTrackHelper
import com.yandex.passport.internal.ui.util.MailingCheckBoxBinder
import java.util.concurrent.Callable

internal class NeoPhonishLegalFragment : BaseDomikFragment<NeoPhonishViewModel, RegTrack>() {

    /**
     * Reporting for this fragment is recorded under the NEOPHONISH_LEGAL screen.
     */
    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.NEOPHONISH_LEGAL

    override fun createViewModel(component: PassportProcessGlobalComponent): NeoPhonishViewModel {
        // The component argument is not used here; the view model is created from domikComponent.
        return domikComponent.newNeoPhonishLegalViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout resource comes from domikDesignProvider, so each design can supply its own
        // layout; attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(
            domikComponent.domikDesignProvider.neoPhonishLegalLayout,
            container,
            false
        )
    }

    /**
     * Returning false for every code means no error on this screen is ever treated as belonging to
     * a field.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val checkBoxUnsubscribeMailing = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)
        // The flag repository decides whether the checkbox is visible; the third argument is
        // passed as null.
        MailingCheckBoxBinder.bindVisibility(flagRepository, checkBoxUnsubscribeMailing, null)

        // The checkbox is read when the button is clicked, so the track always carries the state
        // the user left it in.
        buttonNext.setOnClickListener {
            viewModel.finishRegistration(currentTrack.withUnsubscribeMailing(
                DomikTrackHelper.fromCheckBox(checkBoxUnsubscribeMailing)
            ))
        }

        // Hides any soft keyboard left open by the previous screen, once the view is in place.
        postHideSoftKeyboard(view)
    }

    companion object {
        /**
         * JvmField exposes the tag to Java callers as a plain static field.
         */
        @JvmField
        val FRAGMENT_TAG: String = NeoPhonishLegalFragment::class.java.canonicalName

        @JvmStatic
        fun newInstance(track: RegTrack): NeoPhonishLegalFragment {
            // The Callable lets baseNewInstance create the fragment itself before attaching the
            // track.
            return baseNewInstance(track, Callable { this.createFragment() })
        }

        private fun createFragment(): NeoPhonishLegalFragment {
            return NeoPhonishLegalFragment()
        }
    }
}
