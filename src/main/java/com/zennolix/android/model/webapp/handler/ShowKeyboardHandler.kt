/*
 * Answers the web page's "ui.showKeyboard" call with true or false, depending on whether the soft
 * keyboard ended up shown. handle returns an ImeSubject straight away. Inside runOnUi it then
 * focuses the WebView and asks the input method manager to show the keyboard. The answer comes
 * from one of two sources feeding the same MaybeSubject: the ImeResultReceiver when the request
 * was accepted, or onNotShown with false when it was not.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.subjects.MaybeSubject
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.webapp.PageHolder
import app.webview.ErrorReporter
import app.webview.JsHandler
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText

class ShowKeyboardHandler(private val uiDelegate: PageHolder) : JsHandler {
    override val methods = listOf("ui.showKeyboard")

    /**
     * Runs on the main looper and counts the keyboard as shown whether it just appeared or was
     * already showing; it logs the outcome only when a logger is set and enabled.
     */
    private class ImeResultReceiver(private val subject: MaybeSubject<JsonRepresentable>)
        : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            val shown = resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_SHOWN
            subject.onSuccess(JsonText.fromBoolean(shown))
            val reporter = ErrorReporter
            val logger = reporter.logger
            if (logger != null && logger.isLoggingEnabled()) {
                val message = "ime shown ? $shown"
                logger.debug(reporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    // Completes with false unless the keyboard was actually requested
    private class ImeSubject(private val subject: MaybeSubject<JsonRepresentable>) : Maybe<JsonRepresentable>() {
        private val receiver = ImeResultReceiver(subject)
        private var shown = false
        /**
         * Subscribers see the inner subject, so they get whichever of the receiver or onNotShown
         * completes it first.
         */
        override fun subscribeActual(observer: MaybeObserver<in JsonRepresentable>) {
            subject.subscribe(observer)
        }

        fun showSoftInput(target: View) {
            // Without an InputMethodManager, shown stays false and onNotShown answers false.
            val manager = target.context.getSystemService("input_method") as? InputMethodManager ?: return
            // This records whether the request was accepted, so that onNotShown leaves the answer
            // to the result receiver only then.
            shown = manager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT, receiver)
        }

        fun onNotShown() {
            if (!shown) {
                subject.onSuccess(JsonText.FalseValue)
            }
        }
    }

    override fun handle(method: String, params: JsonRepresentable?): Maybe<out JsonRepresentable> {
        val subject = MaybeSubject.create<JsonRepresentable>()
        val imeSubject = ImeSubject(subject)
        uiDelegate.runOnUi {
            // A missing WebView or refused focus skips the request, leaving shown false.
            this.webView.getWebView()?.also { webView ->
                webView.isFocusable = true
                val focus = webView.requestFocus()
                if (focus) {
                    imeSubject.showSoftInput(webView)
                }
            }
            // Runs after any showSoftInput call in this same block, so it sees the value that call
            // just stored in shown.
            imeSubject.onNotShown()
        }
        return imeSubject
    }
}
