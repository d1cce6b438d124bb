package com.yandex.passport.sloth.ui.webview

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.ui.InteractorHolder
import com.yandex.passport.sloth.ui.LoggingWishHandler
import com.yandex.passport.sloth.ui.SlothUiController
import com.yandex.passport.sloth.ui.SlothUiEvent
import com.yandex.passport.sloth.ui.SlothUiInteractor
import com.yandex.passport.sloth.ui.UserWish
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Drives the sloth web view for one session: loads each page the session emits, hands the pages'
 * commands (the nativeAMAndroid interface) to the session and runs the reply script on the page,
 * reports main-frame load errors to the session, and shows progress, the page or an error as the
 * session's events say.
 */
internal class WebViewPresenter(
    private val ui: SlothUiController,
    private val wishConsumer: LoggingWishHandler,
    private val interactorHolder: InteractorHolder,
) {

    /**
     * Suspends while the session runs; cancelling the caller unbinds it.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    suspend fun bind(interactor: SlothUiInteractor) = coroutineScope {
        interactorHolder.interactor = interactor
        val webView = ui.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = Client(interactor, this)
        webView.addJavascriptInterface(JsInterface(interactor, this), JS_INTERFACE_NAME)
        ui.retryCallback = { wishConsumer.consume(UserWish.CANCEL) }
        launch {
            interactor.urlFlow.collect { url ->
                ui.showProgress { wishConsumer.consume(UserWish.CANCEL) }
                webView.loadUrl(url.urlString)
            }
        }
        launch {
            interactor.stateFlow.collect { event -> render(event) }
        }
    }

    private fun render(event: SlothEvent) {
        when (event) {
            is SlothEvent.Ready -> if (event.success) {
                ui.showWebView()
            } else {
                ui.showUnexpectedError { wishConsumer.consume(UserWish.CANCEL) }
            }

            is SlothEvent.Failure -> if (event.showMessage) {
                ui.showUnexpectedError { wishConsumer.consume(UserWish.CANCEL) }
            }

            // The debug information and the phone number hint are the host's to handle.
            SlothEvent.ShowDebugUi, is SlothEvent.ShowPhoneNumber -> Unit
        }
    }

    private class Client(
        private val interactor: SlothUiInteractor,
        private val scope: CoroutineScope,
    ) : WebViewClient() {

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (!request.isForMainFrame) return
            scope.launch {
                interactor.handleEvent(SlothUiEvent.LoadErrorEvent(error.errorCode, Url(request.url.toString())))
            }
        }
    }

    /**
     * The pages send their commands here on a web view thread; the reply runs on the main thread.
     */
    private inner class JsInterface(
        private val interactor: SlothUiInteractor,
        private val scope: CoroutineScope,
    ) {

        @JavascriptInterface
        fun send(message: String?) {
            message ?: return
            scope.launch {
                val reply = interactor.handleCommand(message)
                ui.webView.evaluateJavascript(reply, null)
            }
        }
    }

    private companion object {
        const val JS_INTERFACE_NAME = "nativeAMAndroid"
    }
}
