package com.yandex.passport.sloth.ui

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dorvivex.darkside.slab.Slab
import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.ui.dependencies.UiDependencies
import databinding.DataBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The web slab of a sloth session. Bound to the session's interactor, it loads each page the
 * session emits, hands the pages' commands (the nativeAMAndroid interface) to the session and runs
 * the reply script, reports load errors, and shows progress, the page or an error as the session's
 * events and the network state say.
 */
class SlothSlab internal constructor(
    private val dependencies: UiDependencies,
) : Slab<FrameLayout>(), DataBinder<SlothUiData> {

    private val interactorHolder = InteractorHolder()

    private val controller = SlothUiController(
        SlothWebLayout(dependencies.activity, dependencies.stringRepository),
        dependencies.stringRepository,
        interactorHolder,
    )

    private val wishConsumer = LoggingWishHandler(dependencies.wishConsumer, interactorHolder)

    private val networkStatus = NetworkStatus(dependencies.activity, dependencies.coroutineScopes)

    private val scope = dependencies.coroutineScopes.forActivity(dependencies.activity)

    private var bindJob: Job? = null

    private var orientationLock: CloseableResource? = null

    override fun createView(): FrameLayout = controller.ui.root

    override fun onAttach() {
        super.onAttach()
        orientationLock = dependencies.orientationLocker.lock()
    }

    override fun onDetach() {
        super.onDetach()
        orientationLock?.close()
        orientationLock = null
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun bind(data: SlothUiData) {
        bindJob?.cancel()
        val interactor = data.interactor
        interactorHolder.interactor = interactor
        val webView = controller.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = SlothWebViewClient(interactor)
        webView.addJavascriptInterface(JsInterface(interactor), JS_INTERFACE_NAME)
        controller.retryCallback = { wishConsumer.consume(UserWish.CANCEL) }
        bindJob = scope.launch {
            launch {
                interactor.urlFlow.collect { url ->
                    controller.showProgress { wishConsumer.consume(UserWish.CANCEL) }
                    webView.loadUrl(url.toString())
                }
            }
            launch {
                interactor.stateFlow.collect { event -> render(event) }
            }
            launch {
                networkStatus.state.collect { state ->
                    if (state == NetworkStatus.ConnectionState.Disconnected) {
                        controller.showConnectionError { wishConsumer.consume(UserWish.BACK) }
                    }
                }
            }
        }
    }

    private fun render(event: SlothEvent) {
        when (event) {
            is SlothEvent.Ready -> if (event.success) {
                controller.showWebView()
            } else {
                controller.showUnexpectedError { wishConsumer.consume(UserWish.CANCEL) }
            }

            is SlothEvent.Failure -> if (event.showMessage) {
                controller.showUnexpectedError { wishConsumer.consume(UserWish.CANCEL) }
            }

            SlothEvent.ShowDebugUi -> dependencies.debugInformationDelegate.show(dependencies.activity)

            // The phone number hint and the card size are the host screen's to handle.
            is SlothEvent.ShowPhoneNumber, is SlothEvent.SetPopupSize -> Unit
        }
    }

    private inner class SlothWebViewClient(private val interactor: SlothUiInteractor) : WebViewClient() {

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            scope.launch {
                interactor.handleEvent(SlothUiEvent.LoadErrorEvent(error.errorCode, Url(request.url.toString())))
            }
        }
    }

    /**
     * The pages send their commands here on a web view thread; the reply script runs on the page.
     */
    private inner class JsInterface(private val interactor: SlothUiInteractor) {

        @JavascriptInterface
        fun send(message: String?) {
            message ?: return
            scope.launch {
                val reply = interactor.handleCommand(message)
                controller.webView.evaluateJavascript(reply, null)
            }
        }
    }

    private companion object {
        const val JS_INTERFACE_NAME = "nativeAMAndroid"
    }
}
