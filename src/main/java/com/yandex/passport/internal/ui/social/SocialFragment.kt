package com.yandex.passport.internal.ui.social

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikComponentOwner
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel
import com.yandex.passport.internal.ui.util.NotNullableObserver
import androidx.lifecycle.ViewModelProvider

/**
 * The social sign-in screen that DomikRouter opens: runs the view model that
 * [AuthSocialViewModelFactory] picks for the configuration, shows the activities it asks for and
 * hands the signed-in account to the router.
 */
internal class SocialFragment : Fragment() {

    private lateinit var viewModel: SocialViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        val track = requireNotNull(arguments.getParcelable<AuthTrack>(KEY_TRACK))
        val configuration = requireNotNull(arguments.getParcelable<SocialConfiguration>(KEY_CONFIGURATION))
        val masterAccount = MasterAccount.MasterAccountBundler.fromBundleOrNull(arguments)
        val component = PassportDi.getPassportProcessGlobalComponent()
        val domikComponent = (requireActivity() as DomikComponentOwner).getDomikComponent()
        val statefulReporter = component.statefulReporter
        viewModel = PassportViewModelFactory.from(this) {
            AuthSocialViewModelFactory(
                track,
                configuration,
                component.clientChooser,
                component.socialReporter,
                requireContext(),
                component.loginController,
                component.authByCookieUseCase,
                component.authByCodeUseCase,
                // The factory falls back to the browser or web view when no native app answers.
                true,
                masterAccount,
                savedInstanceState,
                // No caller names an origin for the sign-in screen.
                null
            ).createViewModel()
        }
        if (savedInstanceState == null && arguments.getBoolean(KEY_REPORT_AUTH_MODAL_SHOW)) {
            statefulReporter.reportSocialAuthStarted(configuration)
        }
        val commonViewModel = ViewModelProvider(requireActivity()).get(CommonViewModel::class.java)
        viewModel.showActivityData.observe(this, NotNullableObserver { provider ->
            startActivityForResult(provider.createIntent(requireContext()), provider.requestCode)
        })
        viewModel.masterAccountData.observe(this) { account ->
            statefulReporter.reportSuccessfulSocialAuth(account)
            domikComponent.domikRouter.onAuthSuccess(track, DomikResult.create(account, null, LoginAction.SOCIAL), false)
        }
        viewModel.cancelResultData.observe(this) { requireActivity().onBackPressed() }
        viewModel.errorCodeEvent.observe(this, NotNullableObserver { error -> commonViewModel.onErrorCode(error) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        val FRAGMENT_TAG: String = SocialFragment::class.java.canonicalName!!
        private const val KEY_TRACK = "track"
        private const val KEY_CONFIGURATION = "social-type"
        private const val KEY_REPORT_AUTH_MODAL_SHOW = "report-auth-modal-show"

        fun newInstance(
            track: AuthTrack,
            configuration: SocialConfiguration,
            reportAuthModalShow: Boolean,
            masterAccount: MasterAccount?
        ): SocialFragment = SocialFragment().apply {
            arguments = bundleOf(
                KEY_TRACK to track,
                KEY_CONFIGURATION to configuration,
                KEY_REPORT_AUTH_MODAL_SHOW to reportAuthModalShow
            ).also { bundle -> masterAccount?.let { bundle.putAll(MasterAccount.MasterAccountBundler.toBundle(it)) } }
        }
    }
}
