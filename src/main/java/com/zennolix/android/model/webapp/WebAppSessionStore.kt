/*
 * Caches one EngineInfo for the web engine and persists its inputs in Prefs. Sessions are built
 * either from stored prefs (session, setRegexp) or from the live engine through the supplied
 * context functions (currentSession). Each build writes its present inputs back to prefs and
 * replaces the cache. The engine version is the first capture group of the stored regexp found in
 * the user agent.
 */
package com.zennolix.android.model.webapp

import android.content.Context
import android.util.Log
import com.zennolix.android.data.Prefs
import app.util.CrashLogger
import rd.ThrowableFormatter
import java.util.regex.Matcher
import java.util.regex.Pattern

class WebAppSessionStore(
    private val prefs: Prefs,
    override val engineName: String,
    private val applicationContext: Context,
    private val getEngineUserAgent: Context.() -> String?,
    private val getEnginePackageName: Context.() -> String?
) : WebAppSessionSource {

    private var cachedSession: EngineInfo? = null

    @Synchronized
    private fun loadOrCreateSession(): EngineInfo? {
        var session = cachedSession
        if (session == null) {
            // An empty stored user agent yields null instead of a session, and an empty stored
            // package name is passed on as null.
            val ua = prefs.webViewUA.takeIf { it.isNotEmpty() }
            session = if (ua != null) {
                val versionRegexp = prefs.webViewVersionRegexp
                val packageName = prefs.webViewPackageName.takeIf { it.isNotEmpty() }
                buildSession(versionRegexp, ua, packageName)
            } else {
                null
            }
        }
        return session
    }

    @Synchronized
    private fun buildSession(versionRegexp: String, ua: String?, packageName: String?): EngineInfo {
        var engineVersion: String? = null
        if (versionRegexp.isNotEmpty()) {
            prefs.webViewVersionRegexp = versionRegexp
            if (ua != null) {
                // the engine version is the first group of the regexp found in the user agent
                val matcher: Matcher? = try {
                    // An invalid pattern is logged and leaves the version null instead of failing
                    // the build.
                    Pattern.compile(versionRegexp).matcher(ua)
                } catch (t: Throwable) {
                    if (CrashLogger.isLoggingEnabled()) {
                        val text = ThrowableFormatter.format(t)
                        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + text)
                    }
                    null
                }
                if (matcher != null && matcher.find()) {
                    try {
                        // group(1) throws when the pattern has no capture group, and the version
                        // then stays null. For example, Chrome/([\d.]+) on a user agent containing
                        // Chrome/120.0 gives 120.0.
                        engineVersion = matcher.group(1)
                    } catch (t: Throwable) {
                        if (CrashLogger.isLoggingEnabled()) {
                            val text = ThrowableFormatter.format(t)
                            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + text)
                        }
                    }
                }
            }
        }
        if (ua != null) {
            prefs.webViewUA = ua
        }
        if (packageName != null) {
            prefs.webViewPackageName = packageName
        }
        return EngineInfo(engineName, engineVersion, packageName, ua).also {
            cachedSession = it
        }
    }

    @Synchronized
    override fun setRegexp(regexp: String) {
        // Only a changed regexp drops the cache, which is then rebuilt from stored prefs so that
        // the version is extracted again with the new pattern.
        if (prefs.webViewVersionRegexp != regexp) {
            prefs.webViewVersionRegexp = regexp
            cachedSession = null
            loadOrCreateSession()
        }
    }

    /**
     * Unlike session, a cache miss here reads the user agent and package name from the live
     * engine, so it always returns a session.
     */
    @get:Synchronized
    override val currentSession: EngineInfo
        get() = cachedSession
            ?: buildSession(
                prefs.webViewVersionRegexp,
                getEngineUserAgent(applicationContext),
                getEnginePackageName(applicationContext)
            )

    override val session: EngineInfo?
        get() = cachedSession ?: loadOrCreateSession()

    override fun refreshSession() {
        buildSession(
            prefs.webViewVersionRegexp,
            getEngineUserAgent(applicationContext),
            getEnginePackageName(applicationContext)
        )
    }
}
