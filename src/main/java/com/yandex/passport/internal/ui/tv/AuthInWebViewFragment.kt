package com.yandex.passport.internal.ui.tv

import androidx.fragment.app.Fragment
import com.yandex.passport.internal.properties.AuthByQrProperties

/**
 * The screen of [AuthInWebViewActivity], written from that caller alone: it is made from the
 * QR sign-in properties and added under its tag. No file says what it shows beyond that.
 */
internal class AuthInWebViewFragment : Fragment() {

    companion object {
        fun newInstance(properties: AuthByQrProperties): AuthInWebViewFragment =
            AuthInWebViewFragment().apply { arguments = properties.toBundle() }

        fun fragmentTag(): String = AuthInWebViewFragment::class.java.canonicalName!!
    }
}
