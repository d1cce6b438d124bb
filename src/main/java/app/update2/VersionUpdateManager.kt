/*
 * Decides whether to show a what's new web page after an app update. onAppLaunch stores the
 * previous version code and name in prefs and clears the shown flag when either changes. start
 * then diffs the previous and current names, builds a what's new URL for each version in the diff
 * and probes them in order on the IO scheduler. The first URL that answers below 400 is pushed as
 * a web page on the main thread, and the flag is set so no further check runs until the next
 * version change or resetWhatsNew.
 */
package app.update2

import io.reactivex.Observable
import android.annotation.SuppressLint
import android.net.Uri
import app.build.AppEnvironment
import app.util.logd
import app.webpage.WebPageController
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2 as TimeSource
import java.io.IOException
import navigation.Router
import okhttp3.OkHttpClient
import okhttp3.Request
import io.reactivex.android.schedulers.AndroidSchedulers

class VersionUpdateManager(
    private val prefs: Prefs,
    private val env: AppEnvironment,
    private val router: Router,
    private val time: TimeSource
) {

    /**
     * Guards against overlapping checks; it is set before the network work starts and cleared in
     * doFinally.
     */
    @Volatile
    private var isChecking: Boolean = false

    /**
     * For version 3.2.1 the URL path ends in whatsnew/android/3_2_1.
     */
    private fun buildWhatsNewUrl(version: Version): String {
        return Uri.Builder()
            .scheme("https")
            .authority("updates.example")
            .appendPath("whatsnew")
            .appendPath("android")
            .appendPath("${version.major}_${version.minor}_${version.fix}")
            .build()
            .toString()
    }

    @Synchronized
    fun start() {
        //request a set of available urls for diff
        if (!isChecking) {
            checkForUpdate()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkForUpdate() {
        logd {
            "VersionUpdateManager, isWhatsNewShown = ${prefs.isWhatsNewShown}, " +
                "appVersionCode = $appVersionCode, prefs.previousVersionCode = ${prefs.previousVersionCode}"
        }
        if (prefs.isWhatsNewShown) {
            return
        }

        isChecking = true
        val currentVersion = Version.parse(appVersionName)
        val prevVersion = Version.parse(prefs.previousVersionName)
        logd { "VersionUpdateManager, currentVersion = $currentVersion, prevVersion = $prevVersion" }

        // Both names must parse and the version code must have changed; otherwise nothing is
        // probed and the page is marked as shown.
        if (currentVersion != null && prevVersion != null && appVersionCode != prefs.previousVersionCode) {
            //verify required content existence
            val urls: List<String> = diff(prevVersion, currentVersion)
                .map(::buildWhatsNewUrl)
            val client: OkHttpClient = OkHttpClient()
            logd { "VersionUpdateManager, urls = $urls" }
            // The chain stops at the first URL that passes. If none passes, firstOrError fails
            // with NoSuchElementException, which is not an IOException, so the page is marked
            // shown without being opened. A network IOException leaves the flag unset, so a later
            // start can try again.
            Observable.fromIterable(urls)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter { url ->
                    logd { "VersionUpdateManager, url = $url" }
                    val response = client.newCall(Request.Builder().url(url).get().build())
                        .execute()
                    response.close()
                    logd { "VersionUpdateManager, response = ${response.code}" }
                    // Any code below 400 counts as the page being present; only the status is
                    // used, never the body.
                    response.code < 400
                }
                .firstOrError()
                .doOnSuccess { setWhatsNewPending() }
                .doOnError { error ->
                    if (error !is IOException) {
                        //any device error considered as urls absence
                        setWhatsNewPending()
                    }
                }
                .doFinally { isChecking = false }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { whatsNewUrl ->
                        showWhatsNew(whatsNewUrl)
                    },
                    { error ->
                        logd { "VersionUpdateManager error: $error" }
                    }
                )
        } else {
            isChecking = false
            // Reached for same-version launches and for names that fail to parse, so the check is
            // not repeated for them.
            setWhatsNewPending()
        }
    }

    private fun showWhatsNew(whatsNewUrl: String) {
        logd { "VersionUpdateManager, whatsNewUrl = $whatsNewUrl" }
        WebPageController()
            .apply {
                url = whatsNewUrl
                isWhatsNew = true
            }
            .also { router.pushController(it, "Unknown") }
    }

    fun resetWhatsNew() {
        prefs.isWhatsNewShown = false
    }

    /**
     * start relies on the values stored here. A changed version code saves the old code, clears
     * the shown flag and stamps the update time; an unchanged code with no stamp yet gets one.
     */
    fun onAppLaunch() {
        if (prefs.versionCode != appVersionCode) {
            prefs.previousVersionCode = prefs.versionCode
            prefs.isWhatsNewShown = false
            prefs.lastUpdateMillis = time.nowMillis()
        } else if (prefs.lastUpdateMillis == 0L) {
            prefs.lastUpdateMillis = time.nowMillis()
        }
        // The version name is tracked separately because start diffs names, not codes.
        if (prefs.versionName != appVersionName) {
            prefs.previousVersionName = prefs.versionName
            prefs.isWhatsNewShown = false
        }
        prefs.versionCode = appVersionCode
        prefs.versionName = appVersionName
    }

    private fun setWhatsNewPending() {
        prefs.isWhatsNewShown = true
    }

    private val appVersionCode: Int
        get() = env.versionCode

    private val appVersionName: String
        get() = env.versionName
}
