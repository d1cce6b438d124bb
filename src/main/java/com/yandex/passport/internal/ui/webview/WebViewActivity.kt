package com.yandex.passport.internal.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.getThemeStyle
import com.yandex.passport.internal.ui.webview.webcases.WebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseParams
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

/**
 * Shows one web flow of the SDK ([WebCaseType]) in a web view: its [WebCase] gives the first page,
 * follows each navigation and finishes the screen with the flow's result. Back walks the page
 * history first; leaving the screen otherwise cancels.
 */
class WebViewActivity : BaseActivity() {

    private lateinit var webView: WebView

    private lateinit var webCase: WebCase

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = checkNotNull(intent.extras) { "no extras" }
        extras.classLoader = WebViewActivity::class.java.classLoader
        val theme = extras.getSerializable(KEY_THEME) as ThemeMode
        setTheme(theme.getThemeStyle(this))
        super.onCreate(savedInstanceState)

        val environment = checkNotNull(extras.getParcelable<Environment>(KEY_ENVIRONMENT)) { "no environment" }
        val type = WebCaseType.valueOf(checkNotNull(extras.getString(KEY_WEB_CASE)) { "no web case" })
        webCase = PassportDi.getPassportProcessGlobalComponent().webCaseFactory.create(
            type,
            WebCaseParams(
                this,
                environment,
                PassportDi.getPassportProcessGlobalComponent().clientChooser,
                extras.getBundle(KEY_DATA) ?: Bundle()
            )
        )
        title = webCase.getTitle(resources)

        webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                if (!webCase.shouldOverrideNavigation(this@WebViewActivity, uri)) {
                    return false
                }
                webCase.handleNavigation(this@WebViewActivity, uri)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                webCase.handleNavigation(this@WebViewActivity, Uri.parse(url))
            }
        }
        if (savedInstanceState == null) {
            webView.loadUrl(webCase.url)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }

    companion object {
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_THEME = "theme"
        private const val KEY_WEB_CASE = "web-case"
        private const val KEY_DATA = "web-case-data"

        @JvmStatic
        fun createIntent(
            environment: Environment,
            context: Context,
            theme: ThemeMode,
            webCaseType: WebCaseType,
            data: Bundle
        ): Intent = Intent(context, WebViewActivity::class.java)
            .putExtra(KEY_ENVIRONMENT, environment)
            .putExtra(KEY_THEME, theme)
            .putExtra(KEY_WEB_CASE, webCaseType.name)
            .putExtra(KEY_DATA, data)
    }
}
