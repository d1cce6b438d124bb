package com.yandex.xplat.common

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal object AcceptAllHostnameVerifier : HostnameVerifier {
    /**
     * Null host or session is rejected. Otherwise the platform default verifier decides.
     */
    override public fun verify(hostname: String?, session: SSLSession?): Boolean {
        if (hostname == null || session == null) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
