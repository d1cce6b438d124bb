/*
 * Moves authorization from the native flow to the browser. On view creation it either shows a
 * prompt dialog or, when the approval flag is true, goes straight to the view model, which
 * requests an authorization URL. That URL comes back through uriObtained and is opened as a
 * browser activity for result. onActivityResult sends the result, by request code, to one of three
 * view-model outcomes, and the dialog buttons arrive through onClick. The view model needs its
 * DomikResult from createViewModel before any of this, because each outcome posts it.
 */
package com.yandex.passport.internal.ui.domik.native_to_browser

import com.yandex.passport.internal.ui.util.NotNullableObserver
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.legacy.UiUtil

class NativeToBrowserAuthFragment : BaseDomikFragment<NativeToBrowserViewModel, AuthTrack>(),
    DialogInterface.OnClickListener {
    private lateinit var progress: ProgressBar

    /**
     * Set from the arguments in onCreate and set to true by the positive button. When it is true
     * at view creation, the prompt is skipped and the URL request starts at once.
     */
    private var userAlreadyApprovedAuth = false

    public override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.NATIVE_TO_BROWSER_AUTH
    }

    override fun isFieldErrorSupported(errorCode: String): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments throw here. A missing flag defaults to false, so the dialog is shown.
        this.userAlreadyApprovedAuth = arguments!!.getBoolean(KEY_USER_APPROVAL, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(
            domikComponent.domikDesignProvider.progressLayout,
            container,
            false
        )
        progress = view.findViewById(R.id.progress)
        UiUtil.setProgressTint(requireContext(), progress, R.color.passport_progress_bar)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null value counts as false, so the progress bar stays hidden until true is posted.
        viewModel.showProgressData.observe(getViewLifecycleOwner()) { show ->
            progress.setVisibility(
                if ((show == true)) View.VISIBLE else View.GONE
            )
        }
        viewModel.errorCodeEvent.observe(getViewLifecycleOwner(), NotNullableObserver { error ->
            viewModel.onErrorReceived(
                error!!
            )
        })
        // The request code used here is the only one onActivityResult acts on, so the two must
        // stay equal.
        viewModel.uriObtained.observe(getViewLifecycleOwner(), NotNullableObserver { uri ->
            this.startActivityForResult(
                BrowserIntents.createBrowserIntent(requireContext(), uri, null, true),
                NATIVE_TO_BROWSER_AUTH_REQUEST_CODE
            )
        })

        // The observers are attached first, so the URL and any errors from the request started
        // here have a listener.
        if (this.userAlreadyApprovedAuth) {
            viewModel.onBrowserAuthorizationAccepted(requireContext())
        } else {
            this.showDialog()
        }
    }

    private fun showDialog() {
        val dialog: Dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.passport_native_to_browser_prompt_title)
            .setMessage(R.string.passport_native_to_browser_prompt_message)
            .setPositiveButton(R.string.passport_native_to_browser_prompt_confirmation_title, this)
            .setNegativeButton(R.string.passport_native_to_browser_prompt_refusal_title, this)
            .create()

        dialog.show()
        // Reports the prompt as shown right after show(), not when the user answers it.
        viewModel.onDialogShown()
    }


    override fun createViewModel(component: PassportProcessGlobalComponent): NativeToBrowserViewModel {
        val viewModel = domikComponent.newNativeToBrowserViewModel()
        val domikResult: DomikResult? =
            requireArguments().getParcelable<DomikResult>(KEY_DOMIK_RESULT)
        // The assertion throws if the arguments hold no DomikResult. Each outcome in the view
        // model posts this value.
        viewModel.domikResult = (domikResult)!!

        return viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == NATIVE_TO_BROWSER_AUTH_REQUEST_CODE) {
            // RESULT_OK with a null Intent is not a success. It falls to the last branch, as does
            // any custom result code, and both end in onBrowserReturnFailure.
            if (resultCode == Activity.RESULT_OK && data != null) {
                (viewModel).onBrowserReturnSuccess(
                    requireContext(),
                    data
                )
            } else if (resultCode == Activity.RESULT_CANCELED) {
                (viewModel).onBrowserInteractionCanceled()
            } else {
                (viewModel).onBrowserReturnFailure()
            }
        }
        // Called for every request code, so the base class still sees requests it may handle.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any button other than positive or negative is ignored.
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> (viewModel).onBrowserAuthorizationDeclined()

            DialogInterface.BUTTON_POSITIVE -> {
                this.userAlreadyApprovedAuth = true
                (viewModel).onBrowserAuthorizationAccepted(requireContext())
            }
        }
    }

    companion object {
        @JvmField
        val FRAGMENT_TAG: String = NativeToBrowserAuthFragment::class.java.getCanonicalName()!!

        const val KEY_DOMIK_RESULT = "KEY_DOMIK_RESULT"
        const val KEY_USER_APPROVAL = "KEY_USER_APPROVAL"

        private fun createFragment(): NativeToBrowserAuthFragment {
            return NativeToBrowserAuthFragment()
        }

        @JvmStatic
        fun newInstance(
            authTrack: BaseTrack, domikResult: DomikResult, confirmedAlready: Boolean
        ): NativeToBrowserAuthFragment {
            // The assertions below need baseNewInstance to have set arguments. The two keys go
            // into the bundle that onCreate and createViewModel read back.
            val fragment = baseNewInstance(
                authTrack,
                { createFragment() })
            fragment.arguments!!.putParcelable(KEY_DOMIK_RESULT, domikResult)
            fragment.arguments!!.putBoolean(KEY_USER_APPROVAL, confirmedAlready)
            return fragment
        }

        /**
         * onActivityResult ignores every request code except this one.
         */
        const val NATIVE_TO_BROWSER_AUTH_REQUEST_CODE: Int = 1001
    }
}
