/*
 * Stores the app's user, login, feature and debug settings as typed properties backed by Kotpref,
 * so each read or write of a property goes to SharedPreferences rather than to a field. Building
 * an instance starts Kotpref with the given context, then copies login data from old keys and
 * deletes retired keys, so the object must exist before any property is touched. A few defaults
 * come from constructor arguments and build flags and only matter until a value is first stored.
 * UTM fields and the real location are private and reached only through accessors that read or
 * write several keys together.
 */
package com.zennolix.android.data

import com.chibatching.kotpref.enumpref.EnumValuePref
import com.zennolix.android.AndroidLocation
import app.datasync.SyncEnvironment as DataSyncConfig
import app.auth.LoginProvider as AuthMethod
import com.zennolix.android.dto.UtmProperties
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.auth.passport.PassportContext
import app.eats.EatsEnvironment
import com.zennolix.android.ui.common.DebugItemDecorator
import com.zennolix.android.ui.common.splash.SplashScreenType
import com.zennolix.android.ui.common.views.DebugButtonView
import app.build.AppFlags
import app.util.NumericHelper
import app.util.TextFormatter
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.KotprefModel
import android.content.Context
import android.content.SharedPreferences
import java.text.DateFormat
import java.util.Date

/**
 * The constructor arguments only feed defaults: devDataSyncConfig seeds dataSyncConfig, and isDev
 * seeds isEatsEnabled and, together with the CI flag, isSchemataEnabled.
 */
class Prefs(
  ctx: Context,
  devDataSyncConfig: DataSyncConfig,
  isDev: Boolean,
) : KotprefModel() {
  val separator = ';'

  var favoriteRevision by longPref(0L)
  var favoriteSyncTimestamp by longPref(0L)
  var favoriteEditTimestamp by longPref(0L)
  var cartSyncRevision by longPref(0L)
  var isTutorialShown by booleanPref(false)
  var isShopsTutorialShown by booleanPref(false)
  var isOffersFilterTutorialShown by booleanPref(false)
  var isOffersDifferentPricesTutorialShown by booleanPref(false)
  var isShortcutInstallCalled by booleanPref(false)
  var isScannerFabTutorialShown by booleanPref(false)
  var isCashbackHintClosed by booleanPref(false)
  var isVerticalsHintsShown by booleanPref(false)
  var isForMeFavoriteHintDisabled by booleanPref()
  var isInappsDisabled by booleanPref(false)
  var isDialogsDisabled by booleanPref(false)

  var age by intPref(0)
  var authViewClosedCount by intPref(0)
  var authViewSeenCount by intPref(0)
  var authViewShowedTime by longPref(0L)
  var loginFromScreen by stringPref("Unknown")
  var dataSavedTime by longPref(0L)
  var locationInfoLat by floatPref(0f)
  var locationInfoLon by floatPref(0f)
  var launchCount by longPref(0L)
  var dateFirstLaunch by longPref(0L)
  var dateAskedRelocate by longPref(0L)
  var versionCode by intPref(0)
  var versionName by stringPref("")
  var previousVersionCode by intPref(0)
  var previousVersionName by stringPref("")
  var isWhatsNewShown by booleanPref()
  var distinctId by stringPref("")
  var isMosaicStubEnabled by booleanPref(true)
  var isSubsLikeClicked by booleanPref(false)
  var lastUpdateMillis by longPref()
  var lastUpdateCancelMillis by longPref()
  /**
   * The default is 72 × 60 × 60 = 259200, which is three days if the value is read as seconds.
   */
  var updateCancelTimeoutSec by longPref(72L * 60 * 60)
  var updateRestrictedVersionCode by intPref(0)
  var updateRestrictedVersionTimes by intPref(0)
  var isCatalogsPushEnabled by booleanPref(true)
  var settingsSyncTimestamp by longPref(0L)
  var catalogSubsFirstInteraction by booleanPref(true)
  var lastStatsReportTime by longPref(0L)
  var isWelcomeShown by booleanPref(false)
  var isHiddenBannerVisible by booleanPref(false)
  var endpointsEnvironment by stringPref("prod")
  /**
   * Defaults to false in Zennolix builds and true otherwise, matching the AM default of authMethod
   * below.
   */
  var amAllowed by booleanPref(!AppFlags.IS_ZENNOLIX_BUILD)

  /**
   * Each EnumValuePref gets the enum class, a default, a null key so the key comes from the
   * property name, and the model's shared commit setting.
   */
  var deviceAnswerMock by EnumValuePref(
    AuthPresenter.ForceAuthSdkSettings::class,
    AuthPresenter.ForceAuthSdkSettings.None,
    null,
    commitAllPropertiesByDefault,
  )

  var authMethod by EnumValuePref(
    AuthMethod::class,
    if (AppFlags.IS_ZENNOLIX_BUILD) AuthMethod.LoginSDK else AuthMethod.AM,
    null,
    commitAllPropertiesByDefault,
  )

  var authReason by stringPref("")

  var reloginAnswerMock by EnumValuePref(
    AuthPresenter.ReloginMock::class,
    AuthPresenter.ReloginMock.None,
    null,
    commitAllPropertiesByDefault,
  )

  var mockAmAccountAsEmpty by booleanPref()
  var loginHintMock by stringPref()

  /**
   * The default is 5 × 24 × 60 × 60 = 432000, which is five days if the value is read as seconds.
   */
  var reloginTimeout by longPref(5L * 24 * 60 * 60)

  var reloginSessionSkipCount by intPref(1)

  var lastReloginTime by longPref()
  var reloginSessionSkipped by intPref(1)
  var zennolixDuid by stringPref("")
  var zennolixAuth by stringPref("")
  var zennolixUid by stringPref("")

  var eatsUserId by stringPref("")

  /**
   * Defaults to PRODUCTION no matter whether the build is a dev build.
   */
  var eatsEnvironment by EnumValuePref(EatsEnvironment::class, EatsEnvironment.PRODUCTION, null, commitAllPropertiesByDefault)

  /**
   * Follows the constructor's isDev only until a value is written, so a stored false outlives a
   * later dev build.
   */
  var isEatsEnabled by booleanPref(isDev)

  var eatsLatestOrderNr by stringPref("")
  var zennolixAvatarLink by stringPref("")
  var zennolixFirstName by stringPref("")
  var zennolixLastName by stringPref("")
  var zennolixEmail by stringPref("")
  var zennolixIsPlus by booleanPref(false)
  var zennolixIsYandexoid by booleanPref(false)
  var zennolixYaAccessToken by stringPref("")
  var zennolixYaSocialUid by stringPref("")
  var zennolixDisplayName by stringPref("")
  var isAuthorized by booleanPref(false)
  var authSavedTime by longPref(0L)
  /**
   * Defaults to -1, not 0, so an unset value stays distinct from a stored 0.
   */
  var passportUid by longPref(-1)
  var cashbackUnsentChecks by stringPref("")
  var isCameraPermissonRequested by booleanPref(false)
  var gmsSwitchedOffTill by longPref(0L)
  var dynamicShortcutsVersion by longPref(0L)
  var pauseTime by longPref(0L)
  var sessionStartTime by longPref(0L)
  private var utmCampaign by stringPref("")
  private var utmContent by stringPref("")
  private var utmMedium by stringPref("")
  private var utmSource by stringPref("")
  private var utmTerm by stringPref("")
  var webViewUA by stringPref("")
  var webViewPackageName by stringPref("")
  var webViewVersionRegexp by stringPref("")

  var splashScreenType by EnumValuePref(SplashScreenType::class, SplashScreenType.Default, null, commitAllPropertiesByDefault)

  var splashScreenTimestampEnd by longPref(0L)
  var splashScreenTimestampStart by longPref(0L)

  var mockTime by longPref(0L)
  var experimentTestId by stringPref("")
  var sessionTime by intPref(1800)

  var networkDelay by intPref(0)

  var failUrl by stringPref("")

  var failCode by intPref(500)

  var failTimes by intPref(-1)

  var enviromentInfo by stringPref("")
  var yaToken by stringPref("")

  var usePrefsVersionCodeAndName by booleanPref(false)
  var useInAppFromAssets by booleanPref(false)

  /**
   * The default is whatever the caller passed in, so two instances built with different configs
   * can report different values for the same missing key.
   */
  var dataSyncConfig by EnumValuePref(DataSyncConfig::class, devDataSyncConfig, null, commitAllPropertiesByDefault)
  var webAppConfigPrefs by stringPref("")

  var isPicassoIndicatorsEnabled by booleanPref(false)

  /**
   * True by default only when the CI flag and isDev are both set.
   */
  var isSchemataEnabled by booleanPref(AppFlags.IS_CI && isDev)

  var enableDebugErrorIndicator by booleanPref(false)
  var isShortcutDisabled by booleanPref(false)
  var isDebugPaymentConfig by booleanPref(false)
  /**
   * Declared val, so callers change the stored set through the returned set instead of by
   * assigning a new one.
   */
  val dataSyncUpdateQueue by stringSetPref()
  var isBridgePerfDevEnabled by booleanPref(false)
  var mosaicPageSlug by stringPref("")

  var homeCatalogDebugMode by EnumValuePref(DebugItemDecorator.DisplayMode::class, DebugItemDecorator.DisplayMode.None, null, commitAllPropertiesByDefault)

  var mosaicExpId by stringPref()
  var mosaicVersionId by stringPref()
  var useAdsFromAssets by booleanPref(false)
  var previousInappSlug by stringPref("")

  var webauthToken by stringPref()

  var ktorLocalPort by intPref(0)

  /**
   * Kept separate from locationInfoLat and locationInfoLon and read only through location and
   * setLocation.
   */
  private var realLocationLon by floatPref(0f)
  private var realLocationLat by floatPref(0f)
  private var realLocationProvider by stringPref("")

  var passportContext by EnumValuePref(PassportContext::class, PassportContext.PRODUCTION, null, commitAllPropertiesByDefault)

  var showAllShopsV2 by booleanPref(false)

  var lastStorageUsageReportTime by longPref(0L)

  var isNewCartInAppShown by booleanPref(false)

  var schemataRevision by stringPref("stable")

  var schemataHide by stringPref("")

  var isDisableNotBelarusShortcuts by booleanPref(false)

  /**
   * -1 is the default here, and it differs from any position the stored value could hold after a
   * real placement.
   */
  var debugButtonPositionY by floatPref((-1).toFloat())

  var debugButtonPositionEdge by EnumValuePref(
    DebugButtonView.EdgeState::class,
    DebugButtonView.EdgeState.AttachedToLeft,
    null,
    commitAllPropertiesByDefault,
  )

  var isAnalyticsDebugEnabled by booleanPref(false)
  var analyticsEventsFilter by stringPref("")
  var analyticsAttributesFilter by stringPref("")
  var isAnalyticsEventsScroll by booleanPref(false)

  var backgroundWorkInitialDelaySeconds by longPref(0L)
  var isInitPulseInDebug by booleanPref(false)

  var notificationPermissionRequestedSessionEndTimestamp by longPref()
  var notificationPermissionTryRequestTimestamp by longPref()
  var isNotificationPermissionInSessionRequested by booleanPref(false)
  var useHmsAppUpdater by booleanPref(false)

  // отложенное обновление HMS
  var hmsPendingUpdateVersionCode by intPref(-1)

  var userxSessionsTrackCount by intPref(-1)

  init {
    // Must run before the migration below, because those assignments write through the Kotpref
    // delegates.
    Kotpref.init(ctx)

    // Перенос авторизации из старых ключей
    val oldPrefs = ctx.getSharedPreferences("Prefs", Context.MODE_PRIVATE)
    // Either old key is enough to start the copy; a missing one becomes an empty string through
    // getString's default and orEmpty.
    if (oldPrefs.contains("zennolixSocialAuth") || oldPrefs.contains("zennolixSocialUid")) {
      zennolixAuth = oldPrefs.getString("zennolixSocialAuth", "").orEmpty()
      zennolixUid = oldPrefs.getString("zennolixSocialUid", "").orEmpty()
      // Login state is derived only from the copied id, so an old uid of blank spaces gives
      // isAuthorized false even if an auth token was present.
      isAuthorized = zennolixUid.isNotBlank()
    }

    // Удаление устаревших ключей
    oldPrefs.edit()
      .remove("isCartUserItemTutorialShown")
      .remove("zennolixSocialUid")
      .remove("zennolixSocialAuth")
      .remove("isRoom")
      .remove("cashbackForceCampaignsPrefetch")
      .remove("searchHistory")
      .remove("datasyncLoyaltyCardsDb")
      .apply()
  }

  /**
   * The listener is passed straight to the underlying SharedPreferences, which holds it only
   * weakly, so the caller must keep its own reference or callbacks can stop.
   */
  fun registerPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    preferences.registerOnSharedPreferenceChangeListener(listener)
  }

  /**
   * Groups the five private UTM keys into one value; the getter builds a fresh UtmProperties on
   * each read.
   */
  var utmProperties: UtmProperties
    get() = UtmProperties(
      campaign = utmCampaign,
      content = utmContent,
      medium = utmMedium,
      source = utmSource,
      term = utmTerm
    )
    set(value) {
      // Each field is written as its own preference, so a reader running at the same time can see
      // a mix of old and new values.
      utmCampaign = value.campaign
      utmContent = value.content
      utmMedium = value.medium
      utmSource = value.source
      utmTerm = value.term
    }

  /**
   * Returns null when either stored coordinate is roughly 0, which covers the unset 0f defaults; a
   * point whose latitude or longitude really is 0, such as (0.0, 30.5), also reads back as null.
   */
  val location: AndroidLocation?
    get() = if (!NumericHelper.approxEqual(this.realLocationLat, 0f) && !NumericHelper.approxEqual(this.realLocationLon, 0f)) {
      // The coordinates widen from Float back to Double, so precision lost when they were stored
      // is not recovered.
      AndroidLocation(this.realLocationProvider, this.realLocationLat.toDouble(), this.realLocationLon.toDouble())
    } else {
      null
    }

  /**
   * Narrows both coordinates to Float, so a latitude such as 53.123456789 comes back only to about
   * seven significant digits.
   */
  fun setLocation(location: AndroidLocation) {
    this.realLocationLon = location.longitude.toFloat()
    this.realLocationLat = location.latitude.toFloat()
    // A null provider is stored as an empty string, and location later passes that empty string on
    // rather than null.
    this.realLocationProvider = location.provider.orEmpty()
  }

  /**
   * Three timestamps are shown through formatDate while the others, such as authSavedTime and
   * pauseTime, appear as raw numbers; some labels differ from the property names, for example
   * lastLocationInfoLat for locationInfoLat.
   */
  override fun toString() = TextFormatter.describeObject(
    this,
    "dataSavedTime" to formatDate(dataSavedTime),
    "lastLocationInfoLat" to locationInfoLat,
    "lastLocationInfoLon" to locationInfoLon,
    "launchCount" to launchCount,
    "versionCode" to versionCode,
    "versionName" to versionName,
    "distinctId" to distinctId,
    "dateFirstLaunch" to formatDate(dateFirstLaunch),
    "age" to age,
    "isTutorialShown" to isTutorialShown,
    "cashbackUnsentChecks" to cashbackUnsentChecks,
    "zennolixDuid" to zennolixDuid,
    "zennolixAuth" to zennolixAuth,
    "zennolixUid" to zennolixUid,
    "zennolixAvatarLink" to zennolixAvatarLink,
    "zennolixFirstName" to zennolixFirstName,
    "zennolixLastName" to zennolixLastName,
    "zennolixEmail" to zennolixEmail,
    "zennolixIsPlus" to zennolixIsPlus,
    "zennolixIsYandexoid" to zennolixIsYandexoid,
    "zennolixYaAccessToken" to zennolixYaAccessToken,
    "zennolixYaSocialUid" to zennolixYaSocialUid,
    "zennolixDisplayName" to zennolixDisplayName,
    "isAuthorized" to isAuthorized,
    "authSavedTime" to authSavedTime,
    "isShopsTutorialShown" to isShopsTutorialShown,
    "isOffersFilterTutorialShown" to isOffersFilterTutorialShown,
    "isCameraPermissonRequested" to isCameraPermissonRequested,
    "pauseTime" to pauseTime,
    "utmCampaign" to utmCampaign,
    "utmContent" to utmContent,
    "utmMedium" to utmMedium,
    "utmSource" to utmSource,
    "utmTerm" to utmTerm,
    "isShortcutInstallCalled" to isShortcutInstallCalled,
    "authViewClosedCount" to authViewClosedCount,
    "authViewSeenCount" to authViewSeenCount,
    "authViewShowedTime" to authViewShowedTime,
    "isCashbackHintClosed" to isCashbackHintClosed,
    "amAllowed" to amAllowed,
    "passportUid" to passportUid,
    "isShortcutDisabled" to isShortcutDisabled,
    "catalogSubsFirstInteraction" to catalogSubsFirstInteraction,
    "lastStatsReportTime" to formatDate(lastStatsReportTime),
    "isWelcomeShown" to isWelcomeShown,
    "disableNotBelarusShortcuts" to isDisableNotBelarusShortcuts,
    "previousVersionCode" to previousVersionCode,
    "previousVersionName" to previousVersionName,
    "isWhatsNewShown" to isWhatsNewShown,
    "mosaicPageSlug" to mosaicPageSlug,
    "useAdsFromAssets" to useAdsFromAssets,
    "previousInappSlug" to previousInappSlug
  )

  /**
   * Reads the value as epoch milliseconds and formats it with the default locale's date style and
   * no time of day, so the unset 0 shows as the epoch day rather than as an empty value.
   */
  private fun formatDate(date: Long): String {
    val dateFormat = DateFormat.getDateInstance()
    return dateFormat.format(Date(date))
  }

  /**
   * Goes through the utmProperties setter, so all five keys are overwritten with the defaults of a
   * new UtmProperties.
   */
  fun clearUtmProperties() {
    utmProperties = UtmProperties()
  }
}
