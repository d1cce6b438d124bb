/*
 * Collects a login for lite registration and checks that it is not blank. A non-blank login is
 * placed in a fresh AuthTrack and passed to the view model's startAuthorization. The views are
 * bound in onViewCreated, and the click handler only exists from then on, so onNextClicked cannot
 * run before editLogin is set. Whenever canRegisterData emits, the screen shows an error rather
 * than moving forward, and typing clears any field error on display.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.legacy.UiUtil

internal class LiteRegistrationAccountFragment : BaseDomikFragment<LiteRegistrationAccountViewModel, AuthTrack>() {

    /**
     * Both views are lateinit and bound in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editLogin: EditText
    private lateinit var progressBarCommon: ProgressBar
    private fun onNextClicked() {
        statefulReporter.reportNextButtonPressed()
        val loginValue = editLogin.text.toString()
        // isBlank also rejects input that is only whitespace, so "   " gives login.empty and no
        // request is sent.
        if (loginValue.isBlank()) {
            onErrorCode(EventError("login.empty"))
        } else {
            // The new track is built only from the current track's properties plus the entered
            // login and extra data, so no other state from currentTrack is carried over.
            val newTrack = AuthTrack.create(currentTrack.properties)
                .withLogin(loginValue)
                .withExtraData(currentTrack.extraData)
            viewModel.startAuthorization(newTrack)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editLogin = view.findViewById(R.id.edit_login)
        progressBarCommon = view.findViewById(R.id.progress_common)
        UiUtil.setProgressTint(requireContext(), progressBarCommon, R.color.passport_progress_bar)

        // Any edit clears a field error on display, so an error from the last attempt goes away
        // once the user starts correcting the login.
        editLogin.addTextChangedListener(AfterTextChangedWatcher { hideFieldError() })
        // Tying the observer to viewLifecycleOwner stops it when the view is destroyed, so it
        // never touches views that are no longer bound.
        viewModel.canRegisterData.observe(viewLifecycleOwner,
            NotNullableObserver { track -> onCanRegister(track) })

        buttonNext.setOnClickListener { onNextClicked() }
        postShowSoftKeyboard(editLogin, textMessage)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegistrationAccountViewModel {
        return domikComponent.newLiteRegistrationAccountViewModel()
    }

    // The login is always reported as not found here.
    private fun onCanRegister(track: AuthTrack) {
        onErrorCode(EventError("fake.account.not_found.login"))
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.LITE_ACCOUNT_REGISTRATION

    /**
     * Returning true means every error code counts as supported for field display.
     */
    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout comes from the design provider rather than a fixed resource, so its look
        // depends on the active design.
        return inflater.inflate(domikComponent.domikDesignProvider.identificationLiteLayout, container, false)
    }

    companion object {

        @JvmStatic
        fun newInstance(track: AuthTrack): LiteRegistrationAccountFragment {
            // baseNewInstance receives the track along with a factory for the fragment instance.
            return baseNewInstance(track) {
                LiteRegistrationAccountFragment()
            }
        }

        @JvmField
        val FRAGMENT_TAG: String = LiteRegistrationAccountFragment::class.java.canonicalName!!
    }
}
