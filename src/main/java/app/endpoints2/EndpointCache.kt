/*
 * Keeps the current base url for the ads, usr and config endpoints. When no url is set, it falls
 * back to url lists stored in the repository under the prefs environment key. createRequestTag
 * decides whether a request gets failover, getBackupUrls supplies the candidate bases, and
 * setEndpointUrl or restoreOverride records the outcome. getEndpointUrls and getEndpointPairs
 * merge the config's own urls with these alternatives and remember the result for each
 * EndpointConfig instance; every mutator clears both memos. Overridden flags mark urls pinned by
 * restoreOverride, and clearOverrides drops them at session start and on each network state
 * change.
 */
package app.endpoints2

import android.content.Context
import androidx.annotation.WorkerThread
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.auth.passport.PassportContext
import app.di.AppComponent3
import app.session.SessionStartObserver
import app.endpoints.VitalEndpointsStorage

/**
 * Per-endpoint state is guarded by this instance's monitor, which is held only for short reads and
 * writes. The interceptor locks the EndpointKind constants separately, so this monitor is never
 * held while a network call runs.
 */
class EndpointCache(
    prefs: Prefs,
    private val repository: VitalEndpointsStorage,
    private val passportContext: PassportContext,
    private val loadingDelegate: VitalEndpointsLoader
) : SessionStartObserver {

    // Lock objects used by the interceptor to serialize failover per endpoint
    private enum class EndpointKind {
        Ads,
        Usr,
        Config
    }

    /**
     * Environment key that scopes every repository read and write, so each environment keeps its
     * own stored url lists.
     */
    private val storageKey = prefs.endpointsEnvironment

    /**
     * Memo keyed by the identity (===) of the EndpointConfig passed to getEndpointUrls; a
     * different instance with equal content rebuilds the array.
     */
    private var cachedUrls: Pair<EndpointConfig, Array<String>>? = null
    private var cachedPairs: Pair<EndpointConfig, Array<Pair<String, String>>>? = null
    private var sessionSubscription: io.reactivex.disposables.Disposable? = null

    private var adsUrl: String? = null
    /**
     * Set only by restoreOverride. While it is true, the builders take just the first stored url
     * instead of the whole list, and clearOverrides may null adsUrl.
     */
    private var adsOverridden = false

    private var usrUrl: String? = null
    private var usrOverridden = false

    private var configUrl: String? = null
    private var configOverridden = false

    @Synchronized
    fun getEndpointUrl(endpointName: String): String? {
        // Unknown names return null at once, before any repository read.
        val res = when (endpointName) {
            "config" -> configUrl
            "ads" -> adsUrl
            "usr" -> usrUrl
            else -> return null
        }
        // With no current url, the first stored url is used; an empty stored list gives null.
        return res ?: repository.getEndpointVitals(storageKey, endpointName).firstOrNull()
    }

    /**
     * Returns the enum constant itself, typed as Any, so the interceptor can lock on it. Each name
     * maps to one shared constant, so concurrent failovers for the same endpoint queue up.
     */
    fun getEndpointKind(endpointName: String): Any? = when (endpointName) {
        "config" -> EndpointKind.Config
        "ads" -> EndpointKind.Ads
        "usr" -> EndpointKind.Usr
        else -> null
    }

    /**
     * A tag is made only when the request's base differs from the current url, and a null current
     * url always differs. Once a failover stores a url equal to baseUrl, later requests on that
     * base carry no tag and skip failover.
     */
    @Synchronized
    fun createRequestTag(endpointName: String, baseUrl: String): EndpointFailoverInterceptor.EndpointTag? {
        return when (endpointName) {
            "config" -> if (configUrl != baseUrl) EndpointFailoverInterceptor.EndpointTag(baseUrl, endpointName) else null
            "ads" -> if (adsUrl != baseUrl) EndpointFailoverInterceptor.EndpointTag(baseUrl, endpointName) else null
            "usr" -> if (usrUrl != baseUrl) EndpointFailoverInterceptor.EndpointTag(baseUrl, endpointName) else null
            else -> null
        }
    }

    @Synchronized
    fun getBackupUrls(endpointName: String): List<String>? {
        val res = when (endpointName) {
            "config" -> configUrl
            "ads" -> adsUrl
            "usr" -> usrUrl
            else -> return null
        }

        // A set current url narrows the candidates to that single url. Otherwise the whole stored
        // list is returned, and an empty list becomes null, so the interceptor sends the request
        // unchanged.
        return if (res != null) listOf(res) else repository.getEndpointVitals(storageKey, endpointName).takeIf { it.isNotEmpty() }
    }

    @WorkerThread
    fun loadEndpoints() {
        // Reads the stored vital endpoint list and lets the loader try each url over the network.
        // The result is persisted only when the loader returns non-null, so a failed load keeps
        // the old lists.
        repository.getVitalEndpoints(storageKey).let(loadingDelegate::loadFromUrls)?.let(this::storeEndpoints)
    }

    @Synchronized
    fun getEndpointPairs(endpoints: EndpointConfig): Array<Pair<String, String>> {
        // The memo is reused only for the very same EndpointConfig object, and every state change
        // below clears it.
        if (cachedPairs?.first === endpoints) {
            return cachedPairs!!.second
        }

        // Starts from all of the config's own name/url entries, then appends alternatives for ads,
        // usr and config. An alternative equal to the config's own url for that endpoint is
        // skipped.
        val result = endpoints.urls.entries.mapTo(ArrayList(endpoints.urls.size)) { it.key to it.value }

        val endpointUrl = endpoints.adsUrl
        val adsUrl = adsUrl
        if (adsUrl !== null) {
            if (adsUrl != endpointUrl) {
                result.add("ads" to adsUrl)
            }
        } else {
            repository.getEndpointVitals(storageKey, "ads").let { all ->
                if (all.isNotEmpty()) {
                    // Example: a stored ads list [A1, A2, A3] with endpoints.adsUrl == A2 adds
                    // (ads, A1) and (ads, A3). If ads is overridden, only A1 is considered.
                    all.subList(0, if (isOverridden("ads")) 1 else all.size).forEach { url ->
                        if (url != endpointUrl) {
                            result.add("ads" to url)
                        }
                    }
                }
            }
        }

        val usrUrl = endpoints.usrUrl
        val usr = this.usrUrl
        if (usr !== null) {
            if (usr != usrUrl) {
                result.add("usr" to usr)
            }
        } else {
            repository.getEndpointVitals(storageKey, "usr").let { all ->
                if (all.isNotEmpty()) {
                    all.subList(0, if (isOverridden("usr")) 1 else all.size).forEach { url ->
                        if (url != usrUrl) {
                            result.add("usr" to url)
                        }
                    }
                }
            }
        }

        val calibratorUrl = endpoints.calibratorUrl
        val calibrator = configUrl
        if (calibrator !== null) {
            if (calibrator != calibratorUrl) {
                result.add("config" to calibrator)
            }
        } else {
            // Same rule as for ads and usr, with endpoints.calibratorUrl as the config url to
            // skip.
            var all = repository.getEndpointVitals(storageKey, "config")
            if (all.isNotEmpty()) {
                all = all.subList(0, if (isOverridden("config")) 1 else all.size)

                all.forEach { url ->
                    if (url != calibratorUrl) {
                        result.add("config" to url)
                    }
                }
            }
        }

        return result.toTypedArray().also { cachedPairs = endpoints to it }
    }

    @Synchronized
    fun getEndpointUrls(endpoints: EndpointConfig): Array<String> {
        if (cachedUrls?.first === endpoints) {
            return cachedUrls!!.second
        }

        // Same merge as getEndpointPairs without the names, so both arrays list alternatives in
        // the same order: ads, then usr, then config.
        val result = endpoints.urls.values.toMutableList()

        val endpointUrl = endpoints.adsUrl
        val adsUrl = adsUrl
        if (adsUrl !== null) {
            if (adsUrl != endpointUrl) {
                result.add(adsUrl)
            }
        } else {
            repository.getEndpointVitals(storageKey, "ads").let { all ->
                if (all.isNotEmpty()) {
                    all.subList(0, if (isOverridden("ads")) 1 else all.size).forEach { url ->
                        if (url != endpointUrl) {
                            result.add(url)
                        }
                    }
                }
            }
        }

        val usrUrl = endpoints.usrUrl
        val usr = this.usrUrl
        if (usr !== null) {
            if (usr != usrUrl) {
                result.add(usr)
            }
        } else {
            repository.getEndpointVitals(storageKey, "usr").let { all ->
                if (all.isNotEmpty()) {
                    all.subList(0, if (isOverridden("usr")) 1 else all.size).forEach { url ->
                        if (url != usrUrl) {
                            result.add(url)
                        }
                    }
                }
            }
        }

        val calibratorUrl = endpoints.calibratorUrl
        val calibrator = configUrl
        if (calibrator !== null) {
            if (calibrator != calibratorUrl) {
                result.add(calibrator)
            }
        } else {
            var all = repository.getEndpointVitals(storageKey, "config")
            if (all.isNotEmpty()) {
                all = all.subList(0, if (isOverridden("config")) 1 else all.size)

                all.forEach { url ->
                    if (url != calibratorUrl) {
                        result.add(url)
                    }
                }
            }
        }

        return result.toTypedArray().also { cachedUrls = endpoints to it }
    }

    @Synchronized
    fun restoreOverride(endpointName: String) {
        repository.getEndpointVitals(storageKey, endpointName).let { all ->
            when (endpointName) {
                "usr" -> {
                    usrOverridden = true
                    // Called by the interceptor after every candidate failed. It pins the endpoint
                    // to the last stored url, so getBackupUrls offers only that url until
                    // clearOverrides or setEndpointUrl replaces it.
                    usrUrl = all.last()
                }
                "ads" -> {
                    adsOverridden = true
                    adsUrl = all.last()
                }
                "config" -> {
                    configOverridden = true
                    configUrl = all.last()
                }
            }
        }
        // Without this reset, the memos would keep returning arrays built from the old url.
        cachedUrls = null
        cachedPairs = null
    }

    @Synchronized
    fun resetIfChanged(endpoints: EndpointConfig) {
        // Only ads is compared. A differing config url replaces the current ads url and drops its
        // override flag; for example, a current null and a config url X sets adsUrl to X.
        if (adsUrl != endpoints.adsUrl) {
            adsUrl = endpoints.adsUrl
            cachedUrls = null
            cachedPairs = null
            adsOverridden = false
        }
    }

    /**
     * In case [endpointName] is "usr" decorates this [baseUrl] with [passportContext].
     */
    @Synchronized
    fun setEndpointUrl(endpointName: String, baseUrl: String) {
        // Records the base that just answered; an unknown name returns before the memos are
        // cleared.
        when (endpointName) {
            "usr" -> usrUrl = passportContext.decorateUrl(baseUrl)
            "ads" -> adsUrl = baseUrl
            "config" -> configUrl = baseUrl
            else -> return
        }

        cachedUrls = null
        cachedPairs = null
    }

    /**
     * The repository writes happen outside the monitor and only the memo reset is synchronized, so
     * builds that start after it read the new lists.
     */
    private fun storeEndpoints(lists: UrlLists) {
        repository.setEndpointVitals(storageKey, "ads", lists.ads)
        repository.setEndpointVitals(storageKey, "usr", lists.usr)
        repository.setEndpointVitals(storageKey, "config", lists.calibrator)
        repository.setVitalEndpoints(storageKey, lists.endpoints)
        synchronized(this) {
            cachedUrls = null
            cachedPairs = null
        }
    }

    /**
     * Not synchronized itself; its only callers are the synchronized builders, which already hold
     * the lock.
     */
    private fun isOverridden(endpointName: String): Boolean = when (endpointName) {
        "config" -> configOverridden
        "ads" -> adsOverridden
        "usr" -> usrOverridden
        else -> false
    }

    @Synchronized
    private fun clearOverrides() {
        // Only overridden endpoints are reset; a url recorded by setEndpointUrl without an
        // override stays in place.
        if (adsOverridden) {
            adsUrl = null
            adsOverridden = false
        }
        if (usrOverridden) {
            usrUrl = null
            usrOverridden = false
        }
        if (configOverridden) {
            configUrl = null
            configOverridden = false
        }
        cachedUrls = null
        cachedPairs = null
    }

    override fun onSessionStart(appContext: Context, module: AppComponent3, hasExtraProcess: Boolean) {
        // With hasExtraProcess false, every network state emission also clears overrides. In both
        // cases overrides are cleared once immediately.
        if (!hasExtraProcess) {
            sessionSubscription = module.environment.observeNetworkStates.subscribe { clearOverrides() }
        }
        clearOverrides()
    }
}
