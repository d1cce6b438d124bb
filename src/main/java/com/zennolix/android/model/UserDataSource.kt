/*
 * Declares a source of per-user values looked up by key. getValue returns an untyped value, or
 * null, for one UserDataKey, and bridge exposes a WebAppMessage. The keys cover ids, the selected
 * city, map and real coordinates, the detected locality, versions and other user data.
 */
package com.zennolix.android.model

import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage

interface UserDataSource {

    fun getValue(item: UserDataKey): Any?

    val bridge: WebAppMessage

    /**
     * fieldName often differs from the constant's name, for example LOCATED_GEO_ID gives
     * "realLocalityGeoId", so name cannot stand in for the string.
     */
    enum class UserDataKey(val fieldName: String) {
        UID("uid"),
        DUID("duid"),
        ADID("adid"),
        SELECTED_CITY_SLUG("selectedCitySlug"),
        SELECTED_CITY_NAME("selectedCityName"),
        SELECTED_CITY_GEO_ID("selectedCityGeoId"),
        SELECTED_CITY_COUNTRY_GEO_ID("selectedCityCountryGeoId"),
        SELECTED_CITY_PATH_ARRAY("selectedCityYandexPathArray"),
        LAT("lat"),
        LON("lon"),
        REAL_LAT("realLat"),
        REAL_LON("realLon"),
        REAL_ACC("realAcc"),
        LOCATED_GEO_ID("realLocalityGeoId"),
        REAL_LOCALITY_COUNTRY_GEO_ID("realLocalityCountryGeoId"),
        LOCATED_PATH_ARRAY("realLocalityYandexPathArray"),
        OS_VERSION("osVersion"),
        APP_VERSION("appVersion"),
        ABILITIES("abilities"),
        ABT("abt"),
        USER_INFO("userInfo")
    }
}
