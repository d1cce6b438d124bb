/*
 * Shows a web card for a uid and a URL passed in as fragment arguments. newInstance packs the
 * track, uid and URL into the arguments bundle, and lazy properties read them back, throwing if
 * they are missing. Once the view exists, it gives them to the view model, then loads every URL
 * the view model emits into the web view controller. A change-password emission instead opens a
 * web view activity for that case and finishes the host activity. Retry repeats the initial load
 * call.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.yandex.passport.R
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.card.vm.ShowCodeViewModel
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.internal.ui.util.NotNullableObserver
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.internal.ui.webview.webcases.WebCaseUrls

/**
 * Фрагмент, показывающий веб-карточку по переданному url для аккаунта с заданным uid.
 */
internal class WebUrlPushFragment : WebCardFragmentBase<ShowCodeViewModel>() {
  companion object {
    const val FRAGMENT_TAG = "ShowAuthCodeFragment"

    private const val PARAM_UID = "param_uid"
    private const val PARAM_URL = "param_url"

    /**
     * The URL is stored as a string and turned back into a Uri with Uri.parse wherever it is used.
     */
    fun newInstance(authTrack: AuthTrack, uid: Uid, url: Uri): WebUrlPushFragment {
      return WebUrlPushFragment().apply {
        arguments = bundleOf(
          "track" to authTrack,
          PARAM_UID to uid,
          PARAM_URL to url.toString()
        )
      }
    }
  }

  /**
   * Read on first access, which happens after onViewCreated, when the arguments are set; error
   * throws IllegalStateException if a value is absent.
   */
  private val url by lazy { arguments?.getString(PARAM_URL) ?: error("missing url param to run fragment") }
  private val uid by lazy { arguments?.getParcelable<Uid>(PARAM_UID) ?: error("missing uid param to run fragment") }

  override fun getScreenId() = DomikStatefulReporter.Screen.SHOW_AUTH_CODE
  /**
   * Built from the process-wide component, so it shares those helpers with the rest of the
   * process.
   */
  override fun createViewModel(component: PassportProcessGlobalComponent) = ShowCodeViewModel(
    component.accountsRetriever,
    component.clientChooser,
    component.contextUtils,
    component.urlRestorer,
    component.personProfileHelper
  )

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.passport_fragment_show_auth_code, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(viewModel) {
      // Same call and arguments as retryWebCard, so a retry restarts the flow from the beginning.
      onLoaded(uid, Uri.parse(url))
      urlData.observe(viewLifecycleOwner) {
        // Each URL the view model publishes replaces the current page, while the observation lasts
        // only as long as the view lifecycle.
        webAmWebViewController.loadUrl(it.toString())
      }
      changePasswordUrlData.observe(viewLifecycleOwner, NotNullableObserver<ChangePasswordData> { changePasswordData ->
          val environment = changePasswordData.environment
          startActivity(
            WebViewActivity.createIntent(
              environment,
              requireActivity(),
              ThemeMode.LIGHT,
              WebCaseType.CHANGE_PASSWORD,
              WebCaseUrls.createArguments(changePasswordData.url, changePasswordData.returnUrl)
            )
          )
          // The host activity closes once the change-password screen is launched; the safe call
          // skips this if the fragment is already detached.
          activity?.finish()
       }
      )
    }
  }



  override fun onBeginPassportChanged() {
    // Passes the uid given at creation, so the change-password flow runs for the account shown on
    // the card.
    viewModel.onBeginChangePassoword(uid)
  }

  override fun retryWebCard() {
    viewModel.onLoaded(uid, Uri.parse(url))
  }
}
