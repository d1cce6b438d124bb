/*
 * Drives the account-upgrade screen from one state value. Each assignment to upgradeUiState that
 * differs from the current value runs transform. transform switches between the web view and a
 * helper panel that holds a progress bar, an image, a text and a button. The WebAmView calls
 * showWebView and showProgress map onto the idle and loading states. Error and connection-lost
 * states show a back button, while loading shows a cancel button. pendingCallback is read at click
 * time for cancel but is captured once when the connection-lost state is entered.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.view.View
import android.webkit.WebView
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.textResource
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmView

class AccountUpgradeUiController(
    private val ui: UpgradeView
) : WebAmView {
    /**
     * Starts idle without running transform, so the views keep their layout state until a
     * different value is assigned. transform runs before the field is updated. Equal values are
     * skipped: for the object states that means the same state, and for the two error data classes
     * it means the same callback instance, since lambdas compare by reference.
     */
    var upgradeUiState: ControllerState = ControllerState.IdleState
        set(value) {
            if (value == field) return
            transform(value)
            field = value
        }
    /**
     * The cancel button of the loading state reads this when clicked. The connection-lost back
     * button captures it when that state is entered, and a null there becomes a no-op.
     */
    var pendingCallback: (() -> Unit)? = null

    override fun showWebView() {
        upgradeUiState = ControllerState.IdleState
    }

    override fun getWebView(): WebView = ui.webView

    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        upgradeUiState = ControllerState.LoadingState
    }

    //
    // PRIVATE METHODS
    //

    private fun transform(newState: ControllerState) {
        // ConnectionRestoredState reuses the loading layout, so a restored connection shows the
        // spinner and cancel button until another state is assigned.
        when (newState) {
            ControllerState.LoadingState -> showLoading()
            ControllerState.IdleState -> showIdle()
            ControllerState.ConnectionLostState -> showConnectionLost()
            ControllerState.ConnectionRestoredState -> showLoading()
            is ControllerState.NotFoundErrorState -> showNotFoundError(newState.buttonCallback)
            is ControllerState.UnexpectedErrorState -> showUnexpectedError(newState.buttonCallback)
        }
    }

    private fun showConnectionLost() {
        getWebView().visibility = View.GONE
        ui.helper.apply {
            root.visibility = View.VISIBLE
            progress.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            textView.visibility = View.VISIBLE
            textView.setText(R.string.passport_webview_coonection_lost_error_text)
        }
        // The callback is read now, so a later change to pendingCallback does not reach this
        // button.
        switchButton(ButtonState.BackButtonState(pendingCallback ?: {}))
    }

    private fun showNotFoundError(buttonCallback: () -> Unit) {
        getWebView().visibility = View.GONE
        ui.helper.apply {
            root.visibility = View.VISIBLE
            progress.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.passport_domik_webam_notfound_error)
            textView.visibility = View.VISIBLE
            textView.setText(R.string.passport_webview_404_error_text)
        }
        switchButton(ButtonState.BackButtonState(buttonCallback))
    }

    private fun showLoading() {
        getWebView().visibility = View.GONE
        ui.helper.apply {
            root.visibility = View.VISIBLE
            progress.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            textView.visibility = View.GONE
        }
        switchButton(ButtonState.CancelButtonState)
    }

    private fun showUnexpectedError(buttonCallback: () -> Unit) {
        getWebView().visibility = View.GONE
        ui.helper.apply {
            root.visibility = View.VISIBLE
            progress.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.passport_domik_webam_notfound_error)
            textView.setText(R.string.passport_webview_unexpected_error_text)
        }
        switchButton(ButtonState.BackButtonState(buttonCallback))
    }

    private fun showIdle() {
        getWebView().visibility = View.VISIBLE
        ui.helper.apply {
            root.visibility = View.GONE
            // Only the click listener is cleared here; the button's visibility and text stay as
            // they were, hidden along with the whole panel.
            button.setOnClickListener(null)
        }
    }

    /**
     * Each branch sets visibility and the click action, so the listener from the previous state is
     * replaced rather than kept.
     */
    private fun switchButton(state: ButtonState) {
        ui.helper.button.apply {
            when (state) {
                ButtonState.HiddenButtonState -> {
                    visibility = View.GONE
                    text = ""
                    setOnClickListener(null)
                }
                ButtonState.CancelButtonState -> {
                    visibility = View.VISIBLE
                    textResource = android.R.string.cancel
                    // The lambda reads pendingCallback on each click, so setting it after the
                    // loading state is shown still takes effect.
                    onClick {
                        pendingCallback?.invoke()
                    }
                }
                is ButtonState.BackButtonState -> {
                    visibility = View.VISIBLE
                    textResource = R.string.passport_webview_back_button_text
                    onClick {
                        state.callback()
                    }
                }
            }
        }
    }

    /**
     * States the controller can show; the two error states carry the action their back button
     * runs.
     */
    sealed class ControllerState {
        object LoadingState : ControllerState()
        object IdleState : ControllerState()
        object ConnectionLostState : ControllerState()
        object ConnectionRestoredState : ControllerState()
        data class NotFoundErrorState(val buttonCallback: () -> Unit) : ControllerState()
        data class UnexpectedErrorState(val buttonCallback: () -> Unit) : ControllerState()
    }

    private sealed class ButtonState {
        object CancelButtonState : ButtonState()
        object HiddenButtonState : ButtonState()
        class BackButtonState(val callback: () -> Unit) : ButtonState()
    }
}
