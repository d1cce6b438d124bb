/*
 * Builds the app-specific redirect URIs for social and browser auth, tells whether an incoming URI
 * is one of them, and picks or checks a browser through PackageManager. Browser lookups resolve a
 * view intent for a fixed https address. findBrowserPackage prefers the default handler when it is
 * a known browser, and otherwise takes the highest-priority known browser among all handlers, with
 * priority given by enum declaration order. Intent creation is handed to SocialBrowserActivity.
 */
package com.yandex.passport.internal.ui.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.CheckResult

object BrowserIntents {
    const val HOST = "passport"
    private const val AUTHORITY = "n2b_auth"

    @JvmStatic
    @CheckResult
    fun buildSocialUrl(context: Context): String = "${context.packageName}.$HOST://social/"

    @JvmStatic
    fun buildAuthUri(context: Context): Uri = Uri.Builder().scheme("${context.packageName}.$HOST").authority(AUTHORITY).build()

    @JvmStatic
    fun createIntent(context: Context, uri: Uri): Intent {
        return createBrowserIntent(context, uri)
    }

    val resolveFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager.MATCH_ALL or PackageManager.MATCH_DEFAULT_ONLY
        } else {
            PackageManager.MATCH_DEFAULT_ONLY
        }

    @JvmStatic
    fun findBrowserPackage(packageManager: PackageManager): String? {
        val httpsUri = Uri.parse("https://yandex.ru/")
        val pureBrowserIntent = Intent(Intent.ACTION_VIEW, httpsUri)
        val resolveFlags = resolveFlags

        // check default
        val browserResolveInfo = packageManager.resolveActivity(pureBrowserIntent, resolveFlags)
        if (browserResolveInfo != null) {
            val packageName = browserResolveInfo.activityInfo.packageName
            for (browser in KnownBrowser.values()) {
                if (TextUtils.equals(packageName, browser.packageName)) {
                    return packageName
                }
            }
        }

        // look for known packages in the resolved
        val browsersResolveInfo = packageManager.queryIntentActivities(pureBrowserIntent, resolveFlags)
        var foundBest: KnownBrowser? = null
        // Keeps the known browser with the smallest ordinal, e.g. when Chrome and
        // com.yandex.browser.beta both handle the intent, YA_BRO_BETA (ordinal 1) beats CHROME
        // (ordinal 7).
        for (browserInfo in browsersResolveInfo) {
            for (browser in KnownBrowser.values()) {
                val packageName = browserInfo.activityInfo.packageName
                if (TextUtils.equals(packageName, browser.packageName)) {
                    // we have a new package
                    if (foundBest == null) {
                        // it is first found
                        foundBest = browser
                    } else if (foundBest.ordinal > browser.ordinal) {
                        // new package has higher priority
                        foundBest = browser
                    }
                }
            }
        }
        // Null when no handler is a known browser, including when the list is empty.
        return foundBest?.packageName
    }

    @JvmStatic
    fun createBrowserIntent(
        context: Context,
        uri: Uri,
        targetPackageName: String? = null,
        skipSettingTargetPackageName: Boolean = false
    ): Intent {
        // Java callers must pass all four arguments, because the defaults are not exposed to Java
        // without @JvmOverloads.
        return SocialBrowserActivity.createIntent(context, uri, targetPackageName, skipSettingTargetPackageName)
    }

    /**
     * True when some activity resolves a VIEW intent for the url under resolveFlags.
     */
    fun canHandleUrl(packageManager: PackageManager, url: String): Boolean =
        resolveViewIntent(packageManager, url) != null


    /**
     * True only when the default handler is in supportedBrowsers, which holds the Yandex entries
     * and leaves out the Chrome ones.
     */
    fun hasKnownBrowser(packageManager: PackageManager): Boolean =
        isDefaultBrowserIn(packageManager, KnownBrowser.supportedBrowsers)

    @JvmStatic
    fun isPassportUri(context: Context, uri: Uri): Boolean {
        val authUri = buildAuthUri(context)
        return authUri.scheme.equals(uri.scheme, ignoreCase = true)
                && authUri.authority.equals(uri.authority, ignoreCase = true)
    }

    fun openUrl(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // startActivity throws ActivityNotFoundException when nothing handles the intent;
        // canHandleUrl can check this first.
        activity.startActivity(intent)
    }

    private fun resolveViewIntent(packageManager: PackageManager, url: String): ResolveInfo? {
        val httpsUri = Uri.parse(url)
        val resolveIntent = Intent(Intent.ACTION_VIEW, httpsUri)

        val resolveFlags = resolveFlags
        return packageManager.resolveActivity(resolveIntent, resolveFlags)
    }

    private fun isDefaultBrowserIn(packageManager: PackageManager, browserSet: Set<KnownBrowser>): Boolean {
        if (browserSet.isEmpty()) return false

        // Uses MATCH_DEFAULT_ONLY alone, unlike resolveFlags.
        val defaultBrowsers = packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://yandex.ru/")),
            PackageManager.MATCH_DEFAULT_ONLY)
        val defaultHandler = defaultBrowsers?.activityInfo?.packageName

        return defaultHandler != null && browserSet.any { browser -> browser.packageName == defaultHandler }
    }

    /**
     * Declaration order is the priority in findBrowserPackage: a lower ordinal wins.
     */
    private enum class KnownBrowser(val packageName: String) {
        YA_BRO("com.yandex.browser"),
        YA_BRO_BETA("com.yandex.browser.beta"),
        YA_BRO_ALPHA("com.yandex.browser.alpha"),
        YA_SEARCHAPP("com.yandex.searchapp"),
        YA_SEARCHAPP_BETA("com.yandex.searchapp.beta"),
        YA_START("ru.yandex.searchplugin"),
        YA_START_BETA("ru.yandex.searchplugin.beta"),
        CHROME("com.android.chrome"),
        CHROME_BETA("com.android.chrome.beta"),
        CHROME_DEV("com.android.chrome.dev");

        companion object {
            /**
             * This is a getter, so each access builds a new set.
             */
            val supportedBrowsers: Set<KnownBrowser>
                get() = setOf(
                    YA_BRO,
                    YA_BRO_BETA,
                    YA_BRO_ALPHA,
                    YA_SEARCHAPP,
                    YA_SEARCHAPP_BETA,
                    YA_START,
                    YA_START_BETA
                )
        }
    }
}
