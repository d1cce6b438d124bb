/*
 * Drives the sloth web screen, switching between the web view and an overlay that shows a progress
 * spinner, an error image and text, and one action button. Callers move it through the state
 * property or the show methods. The state setter picks the matching drawing routine and reports
 * each change as a StateChange event through the holder. switchButton rebuilds the overlay button
 * for each screen and wires it to retryCallback or to a callback carried by the state.
 * showConnectionError sets its state first and then draws the overlay itself, because the setter
 * draws nothing for that state.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.R
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.textResource
import com.yandex.passport.sloth.MetricaEvent
import com.yandex.passport.sloth.ui.string.LocalizedString
import com.yandex.passport.sloth.ui.string.StringRepository
import com.yandex.passport.sloth.ui.string.setText
import com.yandex.passport.sloth.ui.webview.WebViewController

/**
 * Controller for sloth fragment ui.
 */
internal class SlothUiController(
    val ui: SlothWebLayout,
    private val stringRepository: StringRepository,
    private val reporter: InteractorHolder,
) : WebViewController {

    /**
     * Fallback for the connection-error button when neither an explicit callback nor retryCallback
     * is set, so pressing it does nothing.
     */
    private object NoOpCallback : () -> Unit {
        override fun invoke() {
            // NOOP
        }
    }

    /**
     * Screen states. The two error states carry the callback that their back button runs.
     */
    sealed class ViewState {
        object WebViewState : ViewState()
        object ProgressState : ViewState()
        data class NotFoundError(val buttonCallback: () -> Unit) : ViewState()
        data class UnexpectedError(val buttonCallback: () -> Unit) : ViewState()
        object ConnectionErrorState : ViewState()
    }

    /**
     * The action that the overlay button offers. BackButton holds the callback that its click
     * runs.
     */
    private sealed class ButtonState {
        object HiddenButton : ButtonState()
        object CancelButton : ButtonState()
        class BackButton(val callback: () -> Unit) : ButtonState()
    }

    override val webView: WebView
        get() = ui.webView

    /**
     * Starts as WebViewState, so assigning WebViewState first redraws nothing and reports nothing.
     */
    var state: ViewState = ViewState.WebViewState
        set(value) {
            // Equal states are skipped. The objects compare by identity and the error data classes
            // compare by their callback, so setting NotFoundError again with the same lambda
            // neither redraws nor reports.
            if (value == field) return
            if (value is ViewState.ProgressState) {
                showProgressContent()
            } else if (value is ViewState.WebViewState) {
                showWebContent()
            } else if (value is ViewState.ConnectionErrorState) {
                // noop
            } else if (value is ViewState.NotFoundError) {
                showNotFoundError(value.buttonCallback)
            } else if (value is ViewState.UnexpectedError) {
                showUnexpectedError(value.buttonCallback)
            }
            // Reported before field is updated, so field still holds the previous state as the
            // "from" value.
            reporter.dispatch(MetricaEvent.StateChange(from = field.logString(), to = value.logString()))
            field = value
        }

    /**
     * Run by the Cancel button shown during progress. It is also the connection-error button's
     * callback when none is passed.
     */
    var retryCallback: (() -> Unit)? = null

    /**
     * The listener argument is ignored; the Cancel button runs retryCallback instead.
     */
    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        state = ViewState.ProgressState
    }

    private fun showProgressContent() {
        webView.isVisible = false

        with(ui.controller) {
            root.isVisible = true
            progress.isVisible = true
            imageView.isVisible = false
            textView.isVisible = false
            switchButton(ButtonState.CancelButton)
        }
    }

    override fun showWebView() {
        state = ViewState.WebViewState
    }

    private fun showWebContent() {
        webView.isVisible = true

        with(ui.controller) {
            root.isVisible = false
            // The overlay is hidden, so its button listener is cleared as well.
            button.setOnClickListener(null)
        }
    }

    /**
     * The setter only records and reports this state, so the overlay is drawn here; the spinner
     * stays visible next to the message.
     */
    fun showConnectionError(callback: (() -> Unit)?) {
        state = ViewState.ConnectionErrorState
        webView.isVisible = false

        with(ui.controller) {
            root.isVisible = true
            progress.isVisible = true
            imageView.isVisible = false
            textView.isVisible = true
            textView.setText(stringRepository.getStringResId(LocalizedString.ERROR_CONNECTION_LOST))
            // The argument is used first, then retryCallback, then the no-op, so the button always
            // has something to run.
            switchButton(ButtonState.BackButton(callback ?: retryCallback ?: NoOpCallback))
        }
    }

    /**
     * Draws the 404 screen without changing state, so a direct call leaves state as it was; the
     * state setter calls this for NotFoundError.
     */
    fun showNotFoundError(buttonCallback: () -> Unit) {
        webView.isVisible = false

        with(ui.controller) {
            root.isVisible = true
            progress.isVisible = false
            imageView.isVisible = true
            imageView.setImageResource(R.drawable.error_image)
            textView.isVisible = true
            textView.setText(stringRepository.getStringResId(LocalizedString.ERROR_404))
            switchButton(ButtonState.BackButton(buttonCallback))
        }
    }

    fun showUnexpectedError(buttonCallback: () -> Unit) {
        webView.isVisible = false

        with(ui.controller) {
            root.isVisible = true
            progress.isVisible = false
            imageView.isVisible = true
            imageView.setImageResource(R.drawable.error_image)
            textView.isVisible = true
            textView.setText(stringRepository.getStringResId(LocalizedString.ERROR_UNEXPECTED))
            switchButton(ButtonState.BackButton(buttonCallback))
        }
    }

    /**
     * Sets the visibility, label and click action of the single overlay button, replacing any
     * earlier listener.
     */
    private fun switchButton(buttonState: ButtonState) {
        val button = ui.controller.button
        when (buttonState) {
            is ButtonState.HiddenButton -> {
                button.isVisible = false
                button.text = ""
                button.setOnClickListener(null)
            }
            is ButtonState.CancelButton -> {
                button.isVisible = true
                button.textResource = android.R.string.cancel
                // retryCallback is read when the button is clicked, so a later assignment still
                // takes effect.
                button.onClick {
                    retryCallback?.invoke()
                }
            }
            is ButtonState.BackButton -> {
                button.isVisible = true
                button.setText(stringRepository.getStringResId(LocalizedString.BACK_BUTTON))
                button.onClick {
                    buttonState.callback.invoke()
                }
            }
        }
    }

    /**
     * Short names sent in StateChange events; the when covers every sealed state.
     */
    private fun ViewState.logString(): String {
        return when (this) {
            ViewState.WebViewState -> "WebView"
            ViewState.ProgressState -> "Progress"
            is ViewState.NotFoundError -> "NotFoundError"
            is ViewState.UnexpectedError -> "UnexpectedError"
            ViewState.ConnectionErrorState -> "ConnectionError"
        }
    }
}
