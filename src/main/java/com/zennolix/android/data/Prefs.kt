package com.zennolix.android.data

import a1.a_2
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.datasync.DataSyncConfig
import com.zennolix.android.dto.AuthMethod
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
import z0.b
import android.content.Context
import android.content.SharedPreferences
import java.text.DateFormat
import java.util.Date

class Prefs(
  ctx: Context,
  devDataSyncConfig: DataSyncConfig,
  isDev: Boolean,
) : b() {
  val separator = ';'

  var favoriteRevision by t(0L)
  var favoriteSyncTimestamp by t(0L)
  var favoriteEditTimestamp by t(0L)
  var cartSyncRevision by t(0L)
  var isTutorialShown by c(false)
  var isShopsTutorialShown by c(false)
  var isOffersFilterTutorialShown by c(false)
  var isOffersDifferentPricesTutorialShown by c(false)
  var isShortcutInstallCalled by c(false)
  var isScannerFabTutorialShown by c(false)
  var isCashbackHintClosed by c(false)
  var isVerticalsHintsShown by c(false)
  var isForMeFavoriteHintDisabled by c()
  var isInappsDisabled by c(false)

  var age by r(0)
  var authViewClosedCount by r(0)
  var authViewSeenCount by r(0)
  var authViewShowedTime by t(0L)
  var loginFromScreen by v("Unknown")
  var dataSavedTime by t(0L)
  var locationInfoLat by g(0f)
  var locationInfoLon by g(0f)
  var launchCount by t(0L)
  var dateFirstLaunch by t(0L)
  var dateAskedRelocate by t(0L)
  var versionCode by r(0)
  var versionName by v("")
  var previousVersionCode by r(0)
  var previousVersionName by v("")
  var isWhatsNewShown by c()
  var distinctId by v("")
  var isMosaicStubEnabled by c(true)
  var isSubsLikeClicked by c(false)
  var lastUpdateMillis by t()
  var lastUpdateCancelMillis by t()
  /**
   * 72 * 60 * 60 = 259200 seconds, that is, 72 hours.
   */
  var updateCancelTimeoutSec by t(72L * 60 * 60)
  var updateRestrictedVersionCode by r(0)
  var updateRestrictedVersionTimes by r(0)
  var isCatalogsPushEnabled by c(true)
  var settingsSyncTimestamp by t(0L)
  var catalogSubsFirstInteraction by c(true)
  var isHiddenBannerVisible by c(false)
  var endpointsEnvironment by v("prod")
  /**
   * Defaults to false in Zennolix builds and true otherwise, matching the AM default of authMethod
   * below.
   */
  var amAllowed by c(!AppFlags.IS_ZENNOLIX_BUILD)

  var deviceAnswerMock by a_2(
    AuthPresenter.ForceAuthSdkSettings::class,
    AuthPresenter.ForceAuthSdkSettings.None,
    null,
    h(),
  )

  var authMethod by a_2(
    AuthMethod::class,
    if (AppFlags.IS_ZENNOLIX_BUILD) AuthMethod.LoginSDK else AuthMethod.AM,
    null,
    h(),
  )

  var authReason by v("")

  var reloginAnswerMock by a_2(
    AuthPresenter.ReloginMock::class,
    AuthPresenter.ReloginMock.None,
    null,
    h(),
  )

  var mockAmAccountAsEmpty by c()
  var loginHintMock by v()

  /**
   * 5 * 24 * 60 * 60 = 432000, the number of seconds in five days.
   */
  var reloginTimeout by t(5L * 24 * 60 * 60)

  var reloginSessionSkipCount by r(1)

  var lastReloginTime by t()
  var reloginSessionSkipped by r(1)
  var zennolixDuid by v("")
  var zennolixAuth by v("")
  var zennolixUid by v("")

  var eatsUserId by v("")

  var eatsEnvironment by a_2(EatsEnvironment::class, EatsEnvironment.PRODUCTION, null, h())

  /**
   * Defaults to on in dev builds and off otherwise.
   */
  var isEatsEnabled by c(isDev)

  var eatsLatestOrderNr by v("")
  var zennolixAvatarLink by v("")
  var zennolixFirstName by v("")
  var zennolixLastName by v("")
  var zennolixEmail by v("")
  var zennolixIsPlus by c(false)
  var zennolixIsYandexoid by c(false)
  var zennolixYaAccessToken by v("")
  var zennolixYaSocialUid by v("")
  var zennolixDisplayName by v("")
  var isAuthorized by c(false)
  var authSavedTime by t(0L)
  var passportUid by t(-1)
  var cashbackUnsentChecks by v("")
  var isCameraPermissonRequested by c(false)
  var gmsSwitchedOffTill by t(0L)
  var dynamicShortcutsVersion by t(0L)
  var pauseTime by t(0L)
  var sessionStartTime by t(0L)
  private var utmCampaign by v("")
  private var utmContent by v("")
  private var utmMedium by v("")
  private var utmSource by v("")
  private var utmTerm by v("")
  var webViewUA by v("")
  var webViewPackageName by v("")
  var webViewVersionRegexp by v("")

  var splashScreenType by a_2(SplashScreenType::class, SplashScreenType.Default, null, h())

  var splashScreenTimestampEnd by t(0L)
  var splashScreenTimestampStart by t(0L)

  var mockTime by t(0L)
  var experimentTestId by v("")
  var sessionTime by r(1800)

  var networkDelay by r(0)

  var failUrl by v("")

  var failCode by r(500)

  var failTimes by r(-1)

  var enviromentInfo by v("")
  var yaToken by v("")

  var usePrefsVersionCodeAndName by c(false)
  var useInAppFromAssets by c(false)

  var dataSyncConfig by a_2(DataSyncConfig::class, devDataSyncConfig, null, h())
  var webAppConfigPrefs by v("")

  var isPicassoIndicatorsEnabled by c(false)

  /**
   * On only for dev builds on CI unless changed.
   */
  var isSchemataEnabled by c(AppFlags.IS_CI && isDev)

  var enableDebugErrorIndicator by c(false)
  var isShortcutDisabled by c(false)
  var isDebugPaymentConfig by c(false)
  val dataSyncUpdateQueue by y()
  var isBridgePerfDevEnabled by c(false)
  var mosaicPageSlug by v("")

  var homeCatalogDebugMode by a_2(DebugItemDecorator.Mode::class, DebugItemDecorator.Mode.None, null, h())

  var mosaicExpId by v()
  var mosaicVersionId by v()
  var useAdsFromAssets by c(false)
  var previousInappSlug by v("")

  var webauthToken by v()

  var ktorLocalPort by r(0)

  private var realLocationLon by g(0f)
  private var realLocationLat by g(0f)
  private var realLocationProvider by v("")

  var passportContext by a_2(PassportContext::class, PassportContext.PRODUCTION, null, h())

  var showAllShopsV2 by c(false)

  var lastStorageUsageReportTime by t(0L)

  var isNewCartInAppShown by c(false)

  var schemataRevision by v("stable")

  var schemataHide by v("")

  var isDisableNotBelarusShortcuts by c(false)

  var debugButtonPositionY by g((-1).toFloat())

  var debugButtonPositionEdge by a_2(
    DebugButtonView.EdgeState::class,
    DebugButtonView.EdgeState.AttachedToLeft,
    null,
    h(),
  )

  var isAnalyticsDebugEnabled by c(false)
  var analyticsEventsFilter by v("")
  var analyticsAttributesFilter by v("")
  var isAnalyticsEventsScroll by c(false)

  var backgroundWorkInitialDelaySeconds by t(0L)
  var isInitPulseInDebug by c(false)

  var notificationPermissionRequestedSessionEndTimestamp by t()
  var notificationPermissionTryRequestTimestamp by t()
  var isNotificationPermissionInSessionRequested by c(false)
  var useHmsAppUpdater by c(false)

  // отложенное обновление HMS
  var hmsPendingUpdateVersionCode by r(-1)

  var userxSessionsTrackCount by r(-1)

  init {
    z0.a_2.b(ctx)

    // Перенос авторизации из старых ключей
    val oldPrefs = ctx.getSharedPreferences("Prefs", Context.MODE_PRIVATE)
    // Migrates the old login only when either old key exists, so an install that never had them
    // keeps its current values. This must run before the removal below, which deletes both keys.
    // isAuthorized follows the migrated uid: a blank or missing uid leaves the user signed out.
    if (oldPrefs.contains("zennolixSocialAuth") || oldPrefs.contains("zennolixSocialUid")) {
      // getString can return null even with a default, so orEmpty keeps the stored value a
      // non-null String.
      zennolixAuth = oldPrefs.getString("zennolixSocialAuth", "").orEmpty()
      zennolixUid = oldPrefs.getString("zennolixSocialUid", "").orEmpty()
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
   * SharedPreferences keeps change listeners weakly, so the caller must hold a strong reference or
   * callbacks stop after GC.
   */
  fun registerPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    p().registerOnSharedPreferenceChangeListener(listener)
  }

  /**
   * The getter builds a new object on each read, so later writes are not seen through a value read
   * earlier. The setter writes the five fields one at a time.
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
      utmCampaign = value.campaign
      utmContent = value.content
      utmMedium = value.medium
      utmSource = value.source
      utmTerm = value.term
    }

  val location: AndroidLocation?
    get() = if (!NumericHelper.isEqual(this.realLocationLat, 0f) && !NumericHelper.isEqual(this.realLocationLon, 0f)) {
      AndroidLocation(this.realLocationProvider, this.realLocationLat, this.realLocationLon)
    } else {
      null
    }

  /**
   * Doubles are narrowed to Float, which keeps about 7 significant digits; for example, 55.7558
   * comes back within roughly 1e-5 degrees. A null provider is stored as "".
   */
  fun setLocation(location: AndroidLocation) {
    this.realLocationLon = location.longitude.toFloat()
    this.realLocationLat = location.latitude.toFloat()
    this.realLocationProvider = location.provider.orEmpty()
  }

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
    "previousVersionCode" to previousVersionCode,
    "previousVersionName" to previousVersionName,
    "isWhatsNewShown" to isWhatsNewShown,
    "mosaicPageSlug" to mosaicPageSlug,
    "useAdsFromAssets" to useAdsFromAssets,
    "previousInappSlug" to previousInappSlug
  )

  /**
   * Uses the device default locale and date-only style, so no time of day is shown; 0 formats as
   * the epoch date.
   */
  private fun formatDate(date: Long): String {
    val dateFormat = DateFormat.getDateInstance()
    return dateFormat.format(Date(date))
  }

  /**
   * Replaces all five UTM fields at once with whatever a default UtmProperties holds.
   */
  fun clearUtmProperties() {
    utmProperties = UtmProperties()
  }
}
