package ru.yandex.taxi.eatskit

import app.payment.DialogData
import app.payment.ServiceConfig
import app.payment.UrlLoader
import ru.yandex.taxi.ixbelia.WebViewFacade

/**
 * What a service's web screen asks of the app that hosts it, through main(). DelegateRegistry adds
 * the optional delegates on top.
 */
open class IxbeLiaHost(private val main: Main) {

    fun main(): Main = main

    /**
     * The host side: EatsWebViewController implements it for MainActivity.
     */
    interface Main {
        fun openUrl(url: String)

        fun requestAuthData(callback: (UrlLoader) -> Unit)

        fun requestAuthorization(onSuccess: () -> Unit, onFail: () -> Unit)

        fun close()

        fun authorize()

        fun onActivated()

        fun requestLastGeoPosition(callback: (DialogData?) -> Unit)

        fun getServiceConfig(): ServiceConfig

        fun getWebView(): WebViewFacade?
    }
}
