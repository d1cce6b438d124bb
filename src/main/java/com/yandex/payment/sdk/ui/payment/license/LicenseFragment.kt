package com.yandex.payment.sdk.ui.payment.license

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.databinding.PaymentsdkFragmentLicenseBinding
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.payment.sdk.Acquirer
import com.yandex.xplat.payment.sdk.MerchantInfo

/**
 * The licence agreement of a payment (the licence line of the payment screen opens it): the
 * seller's name and the link to the terms, which opens through the host's getLicenseLinkIntent.
 * The host must call setLicenseCallbacks before the view is created.
 */
internal class LicenseFragment : Fragment() {

    companion object {
        private const val ARG_LICENSE_URL = "ARG_LICENSE_URL"
        private const val ARG_MERCHANT_INFO = "ARG_MERCHANT_INFO"
        private const val ARG_ACQUIRER = "ARG_ACQUIRER"

        fun newInstance(licenseUrl: String, merchantInfo: MerchantInfo?, acquirer: Acquirer) = LicenseFragment().apply {
            arguments = bundleOf(ARG_LICENSE_URL to licenseUrl, ARG_MERCHANT_INFO to merchantInfo, ARG_ACQUIRER to acquirer)
        }
    }

    private lateinit var viewBinding: PaymentsdkFragmentLicenseBinding
    private lateinit var callbacks: LicenseCallbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = PaymentsdkFragmentLicenseBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val licenseUrl = requireArguments().getString(ARG_LICENSE_URL)!!
        val merchantName = requireArguments().getParcelable<MerchantInfo>(ARG_MERCHANT_INFO)?.name
        viewBinding.headerView.setBackButton(true) { requireActivity().onBackPressed() }
        viewBinding.headerView.setTitleText(null)
        viewBinding.merchantInfo.isVisible = !merchantName.isNullOrBlank()
        if (!merchantName.isNullOrBlank()) {
            viewBinding.merchantInfo.text = getString(R.string.paymentsdk_license_agreement_preview_merchant, merchantName)
        }
        viewBinding.licenseLink.setText(R.string.paymentsdk_license_agreement_preview_terms_of_use)
        viewBinding.licenseLink.setOnClickListener { openLicense(Uri.parse(licenseUrl)) }
    }

    private fun openLicense(uri: Uri) {
        // Without an app for the link, the failure is only logged.
        try {
            startActivity(callbacks.getLicenseLinkIntent(uri))
        } catch (e: ActivityNotFoundException) {
            LoggerRegistry.logError("Couldn't open the license link: $e")
        }
    }

    internal fun setLicenseCallbacks(callbacks: LicenseCallbacks) {
        this.callbacks = callbacks
    }

    internal interface LicenseCallbacks {
        fun getLicenseLinkIntent(uri: Uri): Intent
    }
}
