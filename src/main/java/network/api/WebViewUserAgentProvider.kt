/*
 * Produces the user agent once and serves the same SingleSubject to every caller. A non-empty
 * value stored in prefs wins. Otherwise the WebView default is read on the main thread once an
 * activity context is known, at first request or later in onContextAvailable. Every result gets
 * the app version appended.
 */
package network.api

import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import android.content.Context
import android.util.Log
import android.webkit.WebSettings
import androidx.annotation.MainThread
import app.build.AppEnvironment
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.zennolix.android.ui.main.MainActivity

class WebViewUserAgentProvider(
    private val env: AppEnvironment,
    private val prefs: Prefs
) : UserAgentProvider, UiContextObserver {

    private var context: Context? = null

    private var userAgentSubject: SingleSubject<String>? = null

    @MainThread
    private fun readWebViewUserAgent(context: Context): String {
        // An empty stored value counts as absent.
        val ua: String? = prefs.webViewUA.let {
            if (it.isEmpty()) null else it
        }
        val uaRaw = ua ?: try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = e.describeThrowable()
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
            }
            null
        } ?: "Chrome/0.0.0.0"
        return appendAppVersion(uaRaw)
    }

    /**
     * Synchronized so concurrent first callers share one subject instead of each creating one.
     */
    @Synchronized
    override fun getUserAgent(): Single<String> {
        var subject = userAgentSubject
        if (subject != null) {
            return subject
        }

        subject = SingleSubject.create()
        userAgentSubject = subject

        val ua: String? = prefs.webViewUA.let {
            if (it.isEmpty()) null else it
        }

        if (ua != null) {
            subject.onSuccess(appendAppVersion(ua))
        } else {
            // If no context is set when this block runs, the subject stays pending until
            // onContextAvailable completes it.
            MainThreadRunner.runOnMainThread {
                context?.let {
                    subject.onSuccess(readWebViewUserAgent(it))
                }
            }
        }

        return subject
    }

    @MainThread
    override fun onContextAvailable(parentUi: RootUi) {
        parentUi.activity.let {
            context = it
            val subject = userAgentSubject
            // Fills a subject left pending by getUserAgent; hasValue skips a second read once it
            // already holds a value.
            if ((subject != null) && !subject.hasValue()) {
                subject.onSuccess(readWebViewUserAgent(it))
            }
        }
    }

    private fun appendAppVersion(webViewUserAgent: String): String {
        // Example: "X" with versionName "1.2" gives "X Grocerly/1.2".
        return "$webViewUserAgent Grocerly/${env.versionName}"
    }

    @MainThread
    override fun onContextUnavailable() {
        // Drops the activity reference; a later pending lookup waits for the next
        // onContextAvailable.
        context = null
    }
}
