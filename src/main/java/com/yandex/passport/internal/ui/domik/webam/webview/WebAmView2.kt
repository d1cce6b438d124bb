/*
 * Drives a screen with two alternating areas: the web view and a placeholder page holding a
 * spinner, an error image, a message and one button. Each show method sets visibility on the web
 * view and the placeholder's children, then passes through updateButton to set the button's label
 * and click listener. All views are looked up once at construction from the given layout, so it
 * must contain all six ids.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.legacy.UiUtil

internal class WebAmView2 (view: View) : WebAmView {

    private val webView: WebView = view.findViewById(R.id.webview)
    private val zeroPage: View = view.findViewById(R.id.zero_page)
    /**
     * These four are searched inside the placeholder, so they must be its descendants.
     */
    private val progressBar: ProgressBar = zeroPage.findViewById(R.id.progress_web)
    private val errorImage: ImageView = zeroPage.findViewById(R.id.error_image)
    private val errorMessage: TextView = zeroPage.findViewById(R.id.text_error_message)
    private val backButton: Button = zeroPage.findViewById(R.id.button_back)

    init {
        // Applies the passport_progress_bar color to the spinner once at construction.
        UiUtil.setProgressTint(progressBar.context, progressBar, R.color.passport_progress_bar)
    }

    /**
     * Both visible modes take the caller's listener; Hidden takes none.
     */
    private enum class ButtonState {
        Hidden,
        Cancel,
        Back,
    }

    private fun updateButton(state: ButtonState, listener: View.OnClickListener?) {
        when (state) {
            ButtonState.Hidden -> {
                backButton.visibility = View.GONE
                backButton.text = ""
                // Clearing the listener drops the reference to the previous caller's callback.
                backButton.setOnClickListener(null)
            }
            ButtonState.Cancel -> {
                backButton.visibility = View.VISIBLE
                // Uses the platform's own cancel string.
                backButton.setText(android.R.string.cancel)
                backButton.setOnClickListener(listener)
            }
            ButtonState.Back -> {
                backButton.visibility = View.VISIBLE
                backButton.setText(R.string.passport_webview_back_button_text)
                backButton.setOnClickListener(listener)
            }
        }
    }

    /**
     * Shows only the spinner on the placeholder, with a Cancel button wired to the given callback.
     */
    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorMessage.visibility = View.GONE
        updateButton(ButtonState.Cancel, cancelBtnCallback)
    }

    override fun showWebView() {
        zeroPage.visibility = View.GONE
        webView.visibility = View.VISIBLE
        // The button lives on the hidden placeholder; only its listener is dropped, while its
        // label and visibility stay as last set.
        backButton.setOnClickListener(null)
    }

    /**
     * Keeps the spinner running beside the lost-connection message and offers Back; the error
     * image stays hidden.
     */
    fun showConnectionError(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorMessage.visibility = View.VISIBLE
        errorMessage.setText(R.string.passport_webview_coonection_lost_error_text)
        updateButton(ButtonState.Back, closeBtnCallback)
    }

    /**
     * Not-found state: error image and message with no spinner.
     */
    fun show404Error(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.visibility = View.VISIBLE
        errorMessage.setText(R.string.passport_webview_404_error_text)
        updateButton(ButtonState.Back, closeBtnCallback)
    }

    /**
     * Same layout as the not-found state but with a caller-supplied message; resId must name a
     * string resource.
     */
    fun showError(@StringRes resId: Int, closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.setText(resId)
        updateButton(ButtonState.Back, closeBtnCallback)
    }

    /**
     * Same as showError with the fixed unexpected-error text.
     */
    fun showUnexpectedError(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.setText(R.string.passport_webview_unexpected_error_text)
        updateButton(ButtonState.Back, closeBtnCallback)
    }

    /**
     * Returns the same WebView instance found at construction.
     */
    override fun getWebView(): WebView = webView
}
