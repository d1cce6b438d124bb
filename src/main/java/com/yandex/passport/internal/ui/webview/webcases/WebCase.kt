package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * One web flow shown by [WebViewActivity]: the page it opens first, the return URL that ends it and
 * what the screen does on each page it navigates to.
 */
abstract class WebCase {

    abstract val url: String

    abstract val returnUrl: Uri

    /**
     * Called for each page the web view starts to load.
     */
    abstract fun handleNavigation(activity: WebViewActivity, currentUri: Uri)

    /**
     * True keeps the web view from loading [currentUri]: by default the return URL, which only ends
     * the flow.
     */
    open fun shouldOverrideNavigation(activity: WebViewActivity, currentUri: Uri): Boolean =
        currentUri.matches(returnUrl)

    open fun getTitle(resources: Resources): String = ""

    /**
     * Same scheme, host and path; the query is not compared.
     */
    protected fun Uri.matches(other: Uri): Boolean =
        scheme == other.scheme && authority == other.authority && path == other.path

    /**
     * The flow reached its return URL: the screen answers with the cookies the web view holds for
     * it.
     */
    protected fun onRedirectToReturnUrl(activity: Activity, environment: Environment, currentUri: Uri) {
        val url = currentUri.toString()
        val cookies = CookieManager.getInstance().getCookie(url)
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(Cookie.create(environment, url, cookies).toBundle()))
        activity.finish()
    }

    companion object {
        /**
         * Arguments of the social sign-in page of [configuration]. The frontend's social start page
         * takes no application, so [nativeApplication] is not passed on.
         */
        fun createSocialAuth(configuration: SocialConfiguration, nativeApplication: String?): Bundle =
            SocialWebCases.createArguments(configuration)
    }
}
