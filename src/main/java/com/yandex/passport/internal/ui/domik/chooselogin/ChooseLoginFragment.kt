/*
 * Concrete login choosing screen for a RegTrack, binding the shared base screen to
 * ChooseLoginViewModel. The chosen login is put into the track with withLogin and handed to the
 * view model. The companion supplies the tag and the factory used to create the fragment.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import java.util.concurrent.Callable

internal class ChooseLoginFragment : BaseChooseLoginFragment<ChooseLoginViewModel, RegTrack>() {
    override fun createViewModel(component: PassportProcessGlobalComponent): ChooseLoginViewModel {
        return domikComponent.newChooseLoginViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.CHOOSE_LOGIN
    }

    override fun onNext(login: String) {
        // The view model receives the track returned by withLogin; currentTrack itself is not
        // reassigned here.
        viewModel.onLoginChosen(currentTrack.withLogin(login))
    }

    public companion object {
        /**
         * The canonical class name serves as the tag; the !! fails only for classes without one,
         * such as anonymous classes, which this is not.
         */
        @JvmField
        public val FRAGMENT_TAG: String = ChooseLoginFragment::class.java.getCanonicalName()!!

        /**
         * Passes the track and a Callable that creates the bare fragment; the fragment is not
         * given the track directly.
         */
        @JvmStatic
        public fun newInstance(regTrack: RegTrack): ChooseLoginFragment {
            // The shared factory builds the fragment with the track.
            return BaseDomikFragment.baseNewInstance(regTrack, Callable { ChooseLoginFragment() })
        }
    }
}
