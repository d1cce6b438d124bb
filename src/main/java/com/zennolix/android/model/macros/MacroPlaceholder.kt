/*
 * Lists the macros that can be substituted into URLs. Each has a key, an alias written as
 * {{NAME}}, and an isEncoded flag that defaults to true; only TnsQuery sets it to false.
 * findByAlias maps an alias back to its constant by a linear scan over arrays cached in the
 * companion object.
 */
package com.zennolix.android.model.macros

/**
 * Плейсхолдеры для подстановки в URL разных параметров.
 */
enum class MacroPlaceholder(val key: String, val alias: String, val isEncoded: Boolean = true) {
    DistinctId("distinct_id", "{{DISTINCT_ID}}"),
    Lat("lat", "{{LAT}}"),
    Lon("lon", "{{LON}}"),
    AppId("app_id", "{{APP_ID}}"),
    AppVersion("app_version", "{{APP_VERSION}}"),
    Platform("platform", "{{PLATFORM}}"),
    OsVersion("os_version", "{{OS_VERSION}}"),
    Adid("adid", "{{ADID}}"),
    Gaid("gaid", "{{GAID}}"),
    AndroidId("android_id", "{{ANDROID_ID}}"),
    Random("random", "{{RANDOM}}"),
    /**
     * This is the only entry with isEncoded set to false.
     */
    TnsQuery("tns_query", "{{TNS_QUERY}}", false),
    YaDeviceId("ya_device_id", "{{YA_DEVICE_ID}}"),
    YaUuid("ya_uuid", "{{YA_UUID}}"),
    Duid("duid", "{{DUID}}"),
    Uid("uid", "{{UID}}"),
    DeviceManufacturer("device_manufacturer", "{{DEVICE_MANUFACTURER}}"),
    DeviceModel("device_model", "{{DEVICE_MODEL}}"),
    DeviceTimezone("device_timezone", "{{DEVICE_TIMEZONE}}"),
    SelectedCitySlug("selected_city_slug", "{{SELECTED_CITY_SLUG}}"),
    SelectedCityName("selected_city_name", "{{SELECTED_CITY_NAME}}"),
    FirstName("first_name", "{{FIRST_NAME}}"),
    LastName("last_name", "{{LAST_NAME}}"),
    IsPlus("is_plus", "{{IS_PLUS}}"),
    IsYandexoid("is_yandexoid", "{{IS_YANDEXOID}}"),
    Email("email", "{{EMAIL}}"),
    Puid("puid", "{{PUID}}"),
    RealLat("real_lat", "{{REAL_LAT}}"),
    RealLon("real_lon", "{{REAL_LON}}"),
    WebViewEngine("webview_engine", "{{WEBVIEW_ENGINE}}"),
    WebViewEngineVersion("webview_engine_version", "{{WEBVIEW_ENGINE_VERSION}}"),
    WebViewPackageName("webview_package_name", "{{WEBVIEW_PACKAGE_NAME}}"),
    WebApps("webapps", "{{WEBAPPS}}"),
    Experiments("experiments", "{{EXPERIMENTS}}"),
    WebAuth("webauth_token", "{{WEBAUTH_TOKEN}}"),
    /**
     * From here the keys are camelCase, unlike the snake_case keys above; the aliases keep the
     * upper-case form.
     */
    ChercherArea("chercherArea", "{{CHERCHER_AREA}}"),
    SelectedCityGeoId("selectedCityGeoId", "{{SELECTED_CITY_GEO_ID}}"),
    RealLocalityGeoId("realLocalityGeoId", "{{REAL_LOCALITY_GEO_ID}}"),
    RealLocalityCountryGeoId("realLocalityCountryGeoId", "{{REAL_LOCALITY_COUNTRY_GEO_ID}}"),
    SelectedCityCountryGeoId("selectedCityCountryGeoId", "{{SELECTED_CITY_COUNTRY_GEO_ID}}"),
    SessionId("session_id", "{{SESSION_ID}}"),
    AcceptLanguage("accept_language", "{{ACCEPT_LANGUAGE}}"),
    AvatarLink("avatar_link", "{{AVATAR_LINK}}"),
    DisplayName("display_name", "{{DISPLAY_NAME}}");

    /**
     * Сюда могут прийти макросы, не входящие в enum; для них возвращается null
     */
    companion object {
        /**
         * Cached once, because values() builds a new array on every call.
         */
        private val values = MacroPlaceholder.values()
        /**
         * Index-aligned with values, so aliases[i] belongs to values[i].
         */
        private val aliases = Array(values.size) { values[it].alias }

        /**
         * Uses an exact, case-sensitive match: "{{LAT}}" returns Lat, while "{{lat}}" or "LAT"
         * returns null.
         */
        fun findByAlias(alias: String): MacroPlaceholder? {
            aliases.forEachIndexed { index, value ->
                if (value == alias) {
                    return values[index]
                }
            }
            return null
        }
    }
}
