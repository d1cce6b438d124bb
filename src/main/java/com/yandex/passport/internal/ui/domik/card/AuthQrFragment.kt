/*
 * Hosts a web card for QR-based authorization: the url comes from fragment arguments and is loaded
 * only once an account is known. An account passed in as an argument is used at once; without one,
 * the view model is asked to start account selection, and onAccountSelected later supplies it.
 * selectedAccount is the shared state deciding whether cancelling the picker closes the activity
 * and what retryWebCard does. The view model publishes the final url through urlData, which is
 * loaded into the web view.
 */
package com.yandex.passport.internal.ui.domik.card

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.card.vm.AuthQrViewModel

internal class AuthQrFragment : WebCardFragmentBase<AuthQrViewModel>() {
    /**
     * Lazy, so a missing "param_url" argument throws via error() only when the uri is first read,
     * not when the fragment is created.
     */
    private val uri by lazy {
        arguments?.getString("param_url")?.let(Uri::parse)
            ?: error("missing url param to run fragment")
    }

    private var selectedAccount: MasterAccount? = null

    override fun onAccountSelectCancelled() {
        // Cancelling the picker with no account yet ends the activity; if an account was already
        // chosen, the screen stays.
        if (selectedAccount == null) {
            activity?.finish()
        }
    }

    override fun onAccountSelected(account: MasterAccount) {
        selectedAccount = account
        viewModel.onLoaded(uri, account)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_fragment_auth_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.urlData.observe(viewLifecycleOwner, { url ->
            webAmWebViewController.loadUrl(url.toString())
        })

        // Reassigned from arguments on every view creation, replacing any account picked earlier.
        selectedAccount = arguments?.getParcelable("param_account")

        if (selectedAccount == null) {
            viewModel.onNoCurrentAccount(domikComponent.loginProperties)
        } else {
            viewModel.onLoaded(uri, selectedAccount!!)
        }
    }

    override fun onWebCardClosedSuccess() {
        super.onWebCardClosedSuccess()
        // Reports RESULT_OK to the host activity after the base class handles the close.
        activity?.setResult(Activity.RESULT_OK)
    }

    override fun retryWebCard() {
        // Retry reuses the chosen account if there is one, otherwise restarts the no-account
        // selection flow.
        selectedAccount?.let { viewModel.onLoaded(uri, it) } ?: run {
            viewModel.onNoCurrentAccount(domikComponent.loginProperties)
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): AuthQrViewModel {
        return AuthQrViewModel(
            component.urlRestorer,
            component.personProfileHelper,
            accountSelectLauncher
        )
    }

    override fun getScreenId(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.AUTH_VIA_QR

    companion object {
        const val FRAGMENT_TAG = "AuthQrFragment"

        fun newInstance(
            track: AuthTrack,
            account: MasterAccount?,
            uri: Uri
        ): AuthQrFragment {
            // The argument keys must match the ones read above; a null account is stored as a null
            // parcelable, which sends onViewCreated down the onNoCurrentAccount path.
            return AuthQrFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("track", track)
                    putParcelable("param_account", account)
                    putString("param_url", uri.toString())
                }
            }
        }
    }
}
