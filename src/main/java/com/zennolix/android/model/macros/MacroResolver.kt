/*
 * Replaces macro aliases in strings with live values taken from the app environment, preferences,
 * launch and session state, location, experiments and the web view session. resolvePlaceholder
 * maps each MacroPlaceholder to its current value with no caching. applyPlaceholders finds aliases
 * in a string and swaps in values after one of three transforms: unchanged, URL-encoded where the
 * placeholder is flagged, or a caller's function of alias and value. The WebApps value comes from
 * webApps, which is null until the module lifecycle reports its component ready, and until then it
 * resolves to an empty string.
 */
package com.zennolix.android.model.macros

import app.auth2.WebAuthTokenProvider
import app.build.AppEnvironment
import app.build.AppFlags
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.calibrator.ConfigNamesProvider
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.webapp.WebAppSessionSource
import app.di.GeoModule
import app.di.ModuleLifecycle
import app.location2.ChercherAreaProvider
import app.session2.AuthSession
import app.session2.LaunchState
import app.location.LocationFacade
import app.session.SessionObservable
import app.util.LocaleTracker
import app.util.urlEncode
import java.util.UUID

/**
 * geoModuleProvider is Lazy, so its value is only touched by currentPoint and only in builds where
 * AppFlags.IS_LESSY_BUILD is set.
 */
class MacroResolver(
    moduleLifecycle: ModuleLifecycle,
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val launchState: LaunchState,
    private val launchHelper: AuthSession,
    private val experiments: ExperimentsStore,
    private val locationFacade: LocationFacade,
    private val sessionLifecycle: SessionObservable,
    private val engineInfoProvider: WebAppSessionSource,
    private val chercherAreaProvider: ChercherAreaProvider,
    private val webAuthTokenProvider: WebAuthTokenProvider,
    private val acceptLanguageProvider: LocaleTracker,
    private val geoModuleProvider: Lazy<GeoModule>
) : PlaceholderResolver {

    /**
     * Assigned from the onComponentReady callback in init; while it is null, WebApps resolves to
     * "".
     */
    private var webApps: ConfigNamesProvider? = null

    /**
     * Transform used by substitute, which inserts values exactly as resolved.
     */
    private object IdentityValueTransform : (MacroPlaceholder, String) -> String {
        override fun invoke(placeholder: MacroPlaceholder, placeholderValue: String): String =
            placeholderValue
    }

    /**
     * Transform used by substituteUrl.
     */
    private object PlaceholderEncoder : (MacroPlaceholder, String) -> String {
        /**
         * Placeholders flagged isEncoded are URL-encoded so reserved characters in their values are
         * escaped, and the others are inserted as is.
         */
        override fun invoke(placeholder: MacroPlaceholder, placeholderValue: String): String =
            placeholder.takeIf { it.isEncoded }
                ?.let { placeholderValue.urlEncode() }
                ?: placeholderValue
    }

    /**
     * Adapts a caller's (alias, value) function to the placeholder transform shape, so
     * substituteWith callers receive the alias text rather than the enum.
     */
    private class AliasValueTransform(
        private val transform: (String, String) -> String
    ) : (MacroPlaceholder, String) -> String {
        override fun invoke(placeholder: MacroPlaceholder, placeholderValue: String): String =
            transform(placeholder.alias, placeholderValue)
    }

    init {
        // The callback may run after construction, so WebApps values resolved before it runs are
        // empty.
        moduleLifecycle.onComponentReady { module ->
            webApps = ConfigNamesProvider(module)
        }
    }

    // Placeholders exposed through getValues() and getAliasMap().
    private val exposedPlaceholders = listOf(
        MacroPlaceholder.Uid, MacroPlaceholder.Duid, MacroPlaceholder.Adid, MacroPlaceholder.SelectedCityName,
        MacroPlaceholder.Platform, MacroPlaceholder.OsVersion, MacroPlaceholder.AppVersion,
        MacroPlaceholder.DeviceManufacturer, MacroPlaceholder.DeviceModel, MacroPlaceholder.FirstName,
        MacroPlaceholder.LastName, MacroPlaceholder.IsPlus, MacroPlaceholder.Email, MacroPlaceholder.Puid,
        MacroPlaceholder.IsYandexoid, MacroPlaceholder.WebViewEngine, MacroPlaceholder.WebViewEngineVersion,
        MacroPlaceholder.WebViewPackageName, MacroPlaceholder.WebApps, MacroPlaceholder.Experiments,
        MacroPlaceholder.AcceptLanguage
    )

    /**
     * Empty parts are dropped: with androidId "abc" and an empty adId the result is
     * "dvtp:3:adid:abc", and with both present it is "dvtp:3:adid:abc:advid:<adId>".
     */
    private fun buildTnsQuery(): String = buildString {
        append("dvtp:3")
        val id = env.androidId
        append(if (id.isEmpty()) "" else ":adid:$id")
        val aid = launchState.adId
        append(if (aid.isEmpty()) "" else ":advid:$aid")
    }

    /**
     * Returns null when no position or selected city exists, which makes Lat and Lon resolve to
     * "".
     */
    private fun currentPoint(): Point? = if (AppFlags.IS_LESSY_BUILD) {
        val geoLocationStore = geoModuleProvider.value.geoLocationStore
        geoLocationStore.getPosition()?.point
    } else {
        locationFacade.selectedCity?.center
    }

    private fun applyPlaceholders(s: String, transform: (MacroPlaceholder, String) -> String): String {
        // Strings without "{{" skip the scan of every placeholder.
        if (!s.contains("{{")) return s
        var result = s
        // Aliases are checked in enum declaration order against the string as it stands after
        // earlier replacements.
        MacroPlaceholder.values().forEach { placeholder ->
            if (result.indexOf(placeholder.alias) != -1) {
                // A value is resolved only when its alias appears, so work such as loading the web
                // auth token happens on demand, and one resolution fills every occurrence, e.g.
                // all Random aliases in a string get the same UUID.
                val placeholderValue = resolvePlaceholder(placeholder)
                result = result.replace(placeholder.alias, transform(placeholder, placeholderValue))
            }
        }
        return result
    }

    /**
     * Only placeholders in exposedPlaceholders appear here and in getAliasMap, both keyed by
     * placeholder key; others such as Lat, Gaid or Random are still substituted by the substitute
     * methods.
     */
    override fun getValues(): Map<String, String> = exposedPlaceholders.associate { it.key to resolvePlaceholder(it) }
    override fun getAliasMap(): Map<String, String> = exposedPlaceholders.associate { it.key to it.alias }
    /**
     * Unknown aliases come back unchanged rather than as an empty string.
     */
    override fun resolveAlias(placeholderAlias: String): String =
        MacroPlaceholder.findByAlias(placeholderAlias)?.let { resolvePlaceholder(it) }
            ?: placeholderAlias

    /**
     * Every call reads current state, so two calls can return different values; absent optional
     * data becomes "".
     */
    override fun resolvePlaceholder(placeholder: MacroPlaceholder): String = when (placeholder) {
        MacroPlaceholder.Uid -> launchHelper.authorizedUid
        // Adid and Gaid both yield the same launch adId.
        MacroPlaceholder.Adid, MacroPlaceholder.Gaid -> launchState.adId
        MacroPlaceholder.Duid -> launchHelper.duid
        MacroPlaceholder.SelectedCityName -> locationFacade.selectedCity?.name ?: ""
        // capitalize turns this into "Android".
        MacroPlaceholder.Platform -> "android".capitalize()
        MacroPlaceholder.OsVersion -> env.osVersion
        MacroPlaceholder.AppVersion -> env.versionName
        MacroPlaceholder.DeviceManufacturer -> env.manufacturer
        MacroPlaceholder.DeviceModel -> env.model
        MacroPlaceholder.FirstName -> prefs.zennolixFirstName
        MacroPlaceholder.LastName -> prefs.zennolixLastName
        MacroPlaceholder.IsPlus -> prefs.zennolixIsPlus.toString()
        MacroPlaceholder.Email -> prefs.zennolixEmail
        MacroPlaceholder.Puid -> launchHelper.userId
        MacroPlaceholder.IsYandexoid -> prefs.zennolixIsYandexoid.toString()
        // Uses the selected or geo-store point, formatted to eight decimals, e.g. 55.75 becomes
        // "55.75000000".
        MacroPlaceholder.Lat -> currentPoint()?.lat?.let { PlaceholderResolver.CoordinateFormatter.format(it) } ?: ""
        MacroPlaceholder.Lon -> currentPoint()?.lng?.let { PlaceholderResolver.CoordinateFormatter.format(it) } ?: ""
        MacroPlaceholder.WebViewEngine -> engineInfoProvider.session?.engine ?: ""
        MacroPlaceholder.WebApps -> webApps?.getConfigNames() ?: ""
        MacroPlaceholder.Experiments -> experiments.readCachedExperiments()
        MacroPlaceholder.TnsQuery -> buildTnsQuery()
        // Each resolution creates a fresh UUID.
        MacroPlaceholder.Random -> UUID.randomUUID().toString()
        MacroPlaceholder.YaUuid -> launchState.yandexIds.uuid
        MacroPlaceholder.YaDeviceId -> launchState.yandexIds.deviceId
        MacroPlaceholder.SelectedCitySlug -> locationFacade.selectedCity?.slug ?: ""
        // Real coordinates come from the device's current location, whereas Lat and Lon use
        // currentPoint.
        MacroPlaceholder.RealLat -> locationFacade.getCurrentLocation()?.latitude?.let { PlaceholderResolver.CoordinateFormatter.format(it) } ?: ""
        MacroPlaceholder.RealLon -> locationFacade.getCurrentLocation()?.longitude?.let { PlaceholderResolver.CoordinateFormatter.format(it) } ?: ""
        // Real* geo ids come from the located city, the SelectedCity* ones from the city the user
        // selected.
        MacroPlaceholder.RealLocalityGeoId -> locationFacade.locatedCity?.geoId?.toString() ?: ""
        MacroPlaceholder.SelectedCityGeoId -> locationFacade.selectedCity?.geoId?.toString() ?: ""
        MacroPlaceholder.RealLocalityCountryGeoId -> locationFacade.locatedCity?.countryGeoId?.toString() ?: ""
        MacroPlaceholder.SelectedCityCountryGeoId -> locationFacade.selectedCity?.countryGeoId?.toString() ?: ""
        MacroPlaceholder.AndroidId -> env.androidId
        MacroPlaceholder.AppId -> "lessy"
        MacroPlaceholder.ChercherArea -> chercherAreaProvider.chercherAreaId ?: ""
        MacroPlaceholder.DeviceTimezone -> env.timeZoneId
        MacroPlaceholder.WebAuth -> webAuthTokenProvider.loadToken() ?: ""
        MacroPlaceholder.DistinctId -> prefs.distinctId
        MacroPlaceholder.SessionId -> sessionLifecycle.getSessionId()
        MacroPlaceholder.WebViewEngineVersion -> engineInfoProvider.session?.version ?: ""
        MacroPlaceholder.WebViewPackageName -> engineInfoProvider.session?.packageName ?: ""
        MacroPlaceholder.AcceptLanguage -> acceptLanguageProvider.getCurrentLanguage()
        MacroPlaceholder.AvatarLink -> prefs.zennolixAvatarLink
        MacroPlaceholder.DisplayName -> prefs.zennolixDisplayName
    }

    /**
     * Covers every placeholder, unlike getAliasMap, which covers only the exposed ones.
     */
    override fun getAliases(): List<String> = MacroPlaceholder.values().map { it.alias }

    /**
     * Used for URLs so that values of placeholders flagged isEncoded cannot break the URL syntax.
     */
    override fun substituteUrl(inputUrl: String): String =
        applyPlaceholders(inputUrl, PlaceholderEncoder)

    /**
     * transformValue receives the alias and its resolved value and returns the text to insert.
     */
    override fun substituteWith(input: String, transformValue: (String, String) -> String): String =
        applyPlaceholders(input, AliasValueTransform(transformValue))

    override fun substitute(input: String): String =
        applyPlaceholders(input, IdentityValueTransform)

}
