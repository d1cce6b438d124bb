/*
 * Gathers user, location, app and experiment data into one environment-info message for web apps.
 * getValue maps each UserDataKey to a value read live from the auth session, launch state,
 * location facade, environment, experiments or prefs. bridge calls it for every key, drops null
 * results and sends the rest under each key's fieldName as ENVIRONMENT_INFO parameters. Nothing is
 * cached, so each bridge read reflects the state at that moment.
 */
package com.zennolix.android.model

import app.auth2.WebAuthTokenProvider
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.UserDataSource.UserDataKey
import com.zennolix.android.model.UserDataSource.UserDataKey.*
import com.zennolix.android.model.webapp.WebAppMessageType.ENVIRONMENT_INFO
import com.zennolix.android.model.webapp.WebAppMessageType.UI_PREPARE_FOR_REUSE
import com.zennolix.android.model.webapp.WebAppMessageType.UI_VISIBILITY_CHANGED
import com.zennolix.android.model.webapp.WebAppMessageType.UI_VISIBLE_HEIGHT_CHANGED
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import app.build.AppEnvironment
import kotlin.math.roundToInt
import app.session2.AuthSession
import app.session2.LaunchState
import app.location.LocationFacade
import app.auth.EnvironmentUserInfo

class EnvironmentInfoProvider(
  private val environment: AppEnvironment,
  private val prefs: Prefs,
  private val experiments: Experiments,
  private val launchState: LaunchState,
  private val launchHelper: AuthSession,
  private val locationFacade: LocationFacade,
  private val webAuthTokenProvider: WebAuthTokenProvider
) : UserDataSource {

  // abilities reported to web apps
  private val abilities = arrayOf(
    "ui.configFab",
    "data.invalidate",
    ENVIRONMENT_INFO.id,
    "environment.resolveMacros",
    "data.getCartItemCount",
    "system.brightness.restore",
    "system.brightness.maximize",
    UI_VISIBLE_HEIGHT_CHANGED.id,
    "ui.lockScroll",
    "ui.unlockScroll",
    "data.needUpdate:fix:EDADEALFRONTEND-1958",
    "data.refreshAll",
    "user.logout",
    "user.getToken",
    "barcode.generate",
    "universalScanner",
    "calibratedNavigation",
    "cart.all",
    "cart.add",
    "cart.remove",
    "storage.getByPattern",
    "pubsub",
    UI_VISIBILITY_CHANGED.id,
    "ui.showKeyboard",
    "ui.getVisibilityStatus",
    UI_PREPARE_FOR_REUSE.id,
    "ui.setBadge",
    "ui.clearBadge",
    "favorite.all",
    "favorite.add",
    "favorite.remove",
    "payment.showUi",
    "datasync.read",
    "datasync.modify",
    "shopSubscriptions"
  )

  /**
   * Starts from the user info stored in prefs and adds a webauthToken entry only when a token
   * loads; with no token the original map is returned as is. toMutableMap makes a copy, so the
   * token is put into that copy.
   */
  private fun buildUserInfo(): Map<String, Any?> {
    val map = EnvironmentUserInfo.create(prefs).toMap()
    val token = webAuthTokenProvider.loadToken()
    return token?.let {
      map.toMutableMap().apply { put("webauthToken", it) }
    } ?: map
  }

  /**
   * The when is exhaustive over the UserDataKey enum, so a new key fails to compile until it gets
   * a branch here. A null result means the key is left out of bridge.
   */
  override fun getValue(item: UserDataKey): Any? {
    return when (item) {
      // Empty ids become null so bridge leaves them out.
      UID -> launchHelper.authorizedUid.takeIf { it.isNotEmpty() }
      DUID -> launchHelper.duid
      ADID -> launchState.adId.takeIf { it.isNotEmpty() }
      SELECTED_CITY_SLUG -> locationFacade.selectedCity?.slug
      SELECTED_CITY_NAME -> locationFacade.selectedCity?.name
      SELECTED_CITY_GEO_ID -> locationFacade.selectedCity?.geoId
      SELECTED_CITY_PATH_ARRAY -> locationFacade.selectedCity?.yandexPathArray
      LAT -> locationFacade.selectedCity?.center?.lat
      LON -> locationFacade.selectedCity?.center?.lng
      // REAL_* values come from the device's current location, not the selected city, and
      // getCurrentLocation is called separately for each of the three keys.
      REAL_LAT -> locationFacade.getCurrentLocation()?.latitude
      REAL_LON -> locationFacade.getCurrentLocation()?.longitude
      // Accuracy is rounded to the nearest whole number, e.g. 12.6 becomes 13; a missing accuracy
      // gives null.
      REAL_ACC -> locationFacade.getCurrentLocation()?.accuracyOrNull?.roundToInt()
      LOCATED_GEO_ID -> locationFacade.locatedCity?.geoId
      LOCATED_PATH_ARRAY -> locationFacade.locatedCity?.yandexPathArray
      // The same array instance is handed out on every call.
      ABILITIES -> abilities
      OS_VERSION -> environment.osVersion
      APP_VERSION -> environment.versionName
      ABT -> experiments.aggregateKey
      USER_INFO -> buildUserInfo()
      SELECTED_CITY_COUNTRY_GEO_ID -> locationFacade.selectedCity?.countryGeoId
      REAL_LOCALITY_COUNTRY_GEO_ID -> locationFacade.locatedCity?.countryGeoId
    }
  }

  override val bridge: WebAppMessage
    get() {
      // Example: with no selected city, every SELECTED_CITY_* key plus LAT and LON yield null and
      // are absent from params.
      val params = UserDataKey.values()
        .mapNotNull { f -> getValue(f)?.let { f.fieldName to it } }
        .toMap()
      return ENVIRONMENT_INFO.withParams(params)
    }
}
