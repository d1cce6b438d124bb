/*
 * Loads the retailers for a location area from the search API and maps the response into
 * RetailerCollections, grouped by collection slug and by retailer type. Location events, favorite
 * changes and language changes arrive through subscriptions made in the constructor. Each one
 * either sets a one-shot revalidate cache policy or sets a pending-reload flag that the next
 * loadRetailers call reads. A full load from startLoading shares its result through a MaybeSubject
 * held in inFlight, stores the mapped result, and then loads city entities and catalogs in the
 * background. Other requests get a deferred call that does none of that.
 */
package app.catalog.location

import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import android.graphics.Color
import android.util.Log
import app.analytics.ErrorReporting
import app.data.ShopRepository
import app.http.CacheAlias
import app.http.cache.CachePolicy
import app.location.LocationFacade
import app.location2.CatalogsLoader
import app.recycler.PresenterExecutors
import app.util.CrashLogger
import app.util.LocaleTracker
import rd.ThrowableFormatter
import app.util.parseEnum
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.Subject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.SearchLocationInfo
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.RetailerIndexCache
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.parseUuidOrNull
import com.zennolix.android.model.unwrapResponse
import com.zennolix.android.ui.common.HexColors
import com.squareup.moshi.JsonDataException
import okio.ByteString
import retrofit2.Response
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference

class LocationInfoLoader(
    favoritesChanges: Observable<Unit>,
    locationInfoEventSubject: Subject<LocationEvent>,
    private val searchApi: SearchApi,
    private val errorReporter: ErrorReporting,
    private val locationFacade: LocationFacade,
    private val locationDataLoader: CatalogsLoader,
    private val contentRepo: ShopRepository,
    private val contentPriorityRepo: RetailerIndexCache,
    private val locationInfoMetrics: LocationInfoMetricsReporter,
    private val schedulerProvider: PresenterExecutors,
    acceptLanguageProvider: LocaleTracker,
) : LocationInfoRepository {

  /**
   * Error group names for errorReporter. The first is for a JSON format error or a response with
   * no usable retailer. The second is for a response where only some retailers were dropped.
   */
  companion object {
    private const val ALL_SHOPS_COLLECTION_ID = "allShops"
    private const val INVALID_DATA_TO_REPORT = "api.chercher.locationInfo.data.invalid"
    private const val INVALID_DATA_PARTIALLY_REPORT = "api.chercher.locationInfo.data.missing"
  }

  private val disposables = CompositeDisposable()

  /**
   * Cache policy for the next API request only. getLocationInfo reads it with getAndSet(null), so
   * one REVALIDATE applies to exactly one request and later requests pass null.
   */
  private val cacheMode = AtomicReference<CachePolicy?>()

  /**
   * This is the same subject the init block subscribes to, so every event published here also goes
   * through applyEvent.
   */
  override val events: Observable<LocationEvent> = locationInfoEventSubject

  /**
   * The last event seen by applyEvent, compared with the next one to decide whether the cache must
   * be revalidated.
   */
  private var currentEvent: LocationEvent? = null

  /**
   * Subject of the full load started by startLoading, or null when none is running.
   * completeSubject clears it when its own request finishes.
   */
  private var inFlight: Maybe<RetailerCollections>? = null

  /**
   * The event the current inFlight load was started for. loadRetailers reuses inFlight only for an
   * equal event.
   */
  private var lastEvent: LocationEvent? = null

  /**
   * Background chain of the latest full load. It is disposed when a newer load starts, so only one
   * runs at a time.
   */
  private var subscription: Disposable? = null

  /**
   * Set by a language change, or by a selected area when no load is running. The next
   * loadRetailers call consumes it and starts a full load.
   */
  private var pendingReload = false

  init {
    disposables.add(
      favoritesChanges.subscribe {
        onFavoritesChanged()
      }
    )

    disposables.add(
      locationInfoEventSubject.subscribe {
        onLocationEvent(it)
      }
    )

    disposables.add(
      acceptLanguageProvider.getLanguageChanges().subscribe {
        onAcceptLanguageChanged(it)
      }
    )
  }

  private fun onFavoritesChanged() {
    cacheMode.set(CachePolicy.REVALIDATE)
  }

  private fun onLocationEvent(event: LocationEvent) {
    applyEvent(event)
  }

  /**
   * The new language value is not used. The flag only makes the next loadRetailers call refetch
   * through startLoading, and it is set under the same lock as applyEvent and loadRetailers.
   */
  private fun onAcceptLanguageChanged(acceptLanguage: String) {
    synchronized(this) { pendingReload = true }
  }

  @Suppress("ReturnCount")
  @Synchronized
  private fun applyEvent(newEvent: LocationEvent) {
    val oldEvent = currentEvent
    // The first event never triggers revalidation, and neither does an event equal to the previous
    // one. For example, a Nearby event in the same area keeps the cached response. A Nearby event
    // in another area, or any differing Selected event, marks the next request REVALIDATE.
    if (oldEvent != null && oldEvent != newEvent) {
      val needRevalidate = when (newEvent) {
        is LocationEvent.LocationAreaNearby -> !newEvent.isSameAreaAs(oldEvent)
        is LocationEvent.LocationAreaSelected -> true
      }
      if (needRevalidate) {
        cacheMode.set(CachePolicy.REVALIDATE)
      }
    }

    currentEvent = newEvent // should be ASAP after compare

    when (newEvent) {
      is LocationEvent.LocationAreaNearby -> return // loadRetailers will start request
      is LocationEvent.LocationAreaSelected -> {
        // startLoading completes the old subject empty and cancels its chain. The Maybe it returns
        // is dropped here, so callers get the result through loadRetailers.
        if (inFlight != null) {
          startLoading(newEvent) // restart the request that is still in flight
        } else {
          pendingReload = true // reload on the next loadRetailers call
        }
      }
    }
  }

  /**
   * A pending reload starts a full load. A repeat request for lastEvent while a load runs shares
   * inFlight. Anything else gets a deferred call that neither stores the result nor loads
   * entities.
   */
  @Synchronized
  override fun loadRetailers(
    event: LocationEvent,
  ): Maybe<RetailerCollections> {
    return if (pendingReload) {
      pendingReload = false
      startLoading(event)
    } else {
      inFlight?.takeIf { event == lastEvent } // in case subscribe to same event in a row
        ?: Maybe.defer {
          getLocationInfo(
            area = event.area,
            isNeedUpdateLocationEntities = false,
          )
        }
    }
  }

  /**
   * Called only from synchronized methods, so inFlight, lastEvent and subscription change under
   * the instance lock. Here getLocationInfo runs at once, so any pending cache policy is consumed
   * at this point.
   */
  private fun startLoading(
    event: LocationEvent,
  ): Maybe<RetailerCollections> {
    // The subject lets callers subscribe at any time and still receive the single result. The
    // request itself runs whether or not anyone is subscribed.
    val result = MaybeSubject.create<RetailerCollections>()

    (inFlight as? MaybeSubject<*>)?.onComplete()
    lastEvent = event
    inFlight = result
    // Disposing the older chain stops its remaining steps, including the entity loading that would
    // follow it.
    subscription?.dispose()
    // The subject is completed as soon as the API answers, before entity loading, so callers do
    // not wait for it. Errors from the later steps are dropped by onErrorComplete. An API error
    // has already reached callers through the subject.
    subscription = getLocationInfo(event.area, true)
      .doOnEvent { locationInfo, err ->
        completeSubject(
          subject = result,
          value = locationInfo,
          error = err,
        )
      }
      .flatMap { locationInfo ->
        cacheAndEmit(
          event = event,
          locationInfo = locationInfo,
        )
      }
      .flatMapCompletable { locationInfo ->
        loadLocationEntities(
          event = event,
          locationInfo = locationInfo,
        )
      }
      .onErrorComplete()
      .subscribeOn(schedulerProvider.backgroundScheduler)
      .subscribe()

    return result
  }

  /**
   * inFlight is cleared only if it still points to this subject, because a newer startLoading may
   * have replaced it. The subject is signalled outside the lock.
   */
  private fun completeSubject(
    subject: MaybeSubject<RetailerCollections>,
    value: RetailerCollections?,
    error: Throwable?,
  ) {
    synchronized(this) {
      if (subject === inFlight) {
        inFlight = null
      }
    }

    when {
      value != null -> subject.onSuccess(value)
      error != null -> subject.onError(error)
      else -> subject.onComplete()
    }
  }

  /**
   * Entities for the selected city's center are loaded first, and then the same
   * RetailerCollections is passed on. Catalog loading therefore starts only after this completes.
   */
  private fun cacheAndEmit(
    event: LocationEvent,
    locationInfo: RetailerCollections,
  ): MaybeSource<RetailerCollections> {
    return locationDataLoader.loadEntities(event.area.selectedCity.center)
      .andThen(Maybe.just(locationInfo))
  }

  private fun loadLocationEntities(
    event: LocationEvent,
    locationInfo: RetailerCollections,
  ): CompletableSource {
    // The ids go into a set, so a retailer listed twice is requested once.
    val retailersIds = locationInfo.retailers
      .mapTo(HashSet()) { it.retailer.id }

    return locationDataLoader.loadCatalogsAndShops(
      location = event.area.selectedCity.center,
      retailerIds = retailersIds,
    )
  }

  /**
   * isNeedUpdateLocationEntities only decides whether the mapped result is stored through
   * saveToContent. startLoading passes true and the deferred path passes false.
   */
  private fun getLocationInfo(
    area: LocationInfoArea,
    isNeedUpdateLocationEntities: Boolean,
  ): Maybe<RetailerCollections> {
    val selectedCity = area.selectedCity
    val realLocation = area.realLocation
    val locatedCity = area.locatedCity

    // The real location and the located city are optional and are passed as null when unknown.
    return searchApi
      .getLocationInfo(
        selectedCityLat = PlaceholderResolver.format(selectedCity.center.lat),
        selectedCityLng = PlaceholderResolver.format(selectedCity.center.lng),
        selectedCityGeoId = selectedCity.geoId,
        realLat = realLocation?.latitude?.let { PlaceholderResolver.format(it) },
        realLng = realLocation?.longitude?.let { PlaceholderResolver.format(it) },
        realLocalityGeoId = locatedCity?.geoId,
        cacheTraitTag = CacheAlias.LocationInfoCacheAlias,
        cachePolicy = cacheMode.getAndSet(null),
      )
      .doOnError { handleError(it) }
      .doOnSuccess { response ->
        reportResponse(response)
      }
      .unwrapResponse()
      .map { locationInfo ->
        mapResponseForCity(
          selectedCity = selectedCity,
          locationInfo = locationInfo,
        )
      }
      .let { source ->
        if (isNeedUpdateLocationEntities) {
          // This runs upstream of doOnEvent in startLoading, so the content repository is updated
          // before the subject succeeds.
          source.doOnSuccess { locationInfo ->
            saveToContent(
              locationInfo = locationInfo,
            )
          }
        } else {
          source
        }
      }
  }

  private fun reportResponse(response: Response<SearchLocationInfo>) {
    locationInfoMetrics.onLocationInfoResponse(response)
  }

  private fun mapResponseForCity(
    selectedCity: Location,
    locationInfo: SearchLocationInfo,
  ): RetailerCollections {
    val location = locationFacade.resolveLocation(selectedCity)
    return mapLocationInfo(location, locationInfo)
  }

  private fun saveToContent(
    locationInfo: RetailerCollections,
  ) {
    contentRepo.storeUserSettings(locationInfo)
  }

  /**
   * Only a JsonDataException goes to errorReporter, under the invalid-data group. Every error,
   * including that one, goes to the metrics reporter.
   */
  private fun handleError(err: Throwable) {
    if (err is JsonDataException) {
      errorReporter.reportError(
        errorGroup = INVALID_DATA_TO_REPORT,
        message = "Unexpected response format",
        throwable = err,
      )
    }
    locationInfoMetrics.onLocationInfoError(err)
  }

  /**
   * Per-retailer failures are collected instead of thrown, so a malformed retailer drops only its
   * own card. For example, if 2 of 10 retailers lack a slug, the result has 8 cards and one
   * two-line report under the partial group. If all 10 fail, the report goes under the
   * invalid-data group.
   */
  private fun mapLocationInfo(
    location: AndroidLocation,
    locationInfo: SearchLocationInfo,
  ): RetailerCollections {
    // A failure while updating the priority cache is only logged, and only when crash reporting is
    // enabled. Mapping continues either way.
    try {
      contentPriorityRepo.onSearchLocationInfo(locationInfo)
    } catch (e: Throwable) {
      if (CrashLogger.isReportingEnabled()) {
        val description = ThrowableFormatter.describeThrowable(e)
        Log.e(
          /* tag = */ "Lessy",
          /* msg = */ "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $description",
        )
      }
    }

    val retailerTypes = mapRetailerTypes(locationInfo)

    val errors = ArrayList<String?>()
    val retailers = locationInfo.retailers
      .mapNotNull { searchRetailer ->
        val retailerInfo = try {
          mapRetailer(
            location = location,
            retailerTypes = retailerTypes,
            searchRetailer = searchRetailer,
          )
        } catch (e: InvalidDataException) {
          // failed to parse a single retailer, collect the error and skip the whole card
          errors.add(e.message)
          return@mapNotNull null
        }

        // Entries are keyed by the raw uuid string, which is the form used in the items of
        // collections and type groups. toMap keeps response order, and for a repeated uuid it
        // keeps the last entry.
        searchRetailer.uuid to retailerInfo
      }.toMap()

    if (errors.isNotEmpty()) {
      errorReporter.reportError(
        errorGroup = if (retailers.isEmpty()) INVALID_DATA_TO_REPORT else INVALID_DATA_PARTIALLY_REPORT,
        message = errors.joinToString("\n")
      )
    }

    val retailerCollections = buildCollections(
      retailers = retailers,
      locationInfo = locationInfo,
    )
    val allRetailers = retailers.values.toList()
    val allRetailersCollection = getAllShopsCollection(retailers, retailerCollections)
    val retailersByType = buildRetailersByType(retailers, retailerTypes, locationInfo)

    return RetailerCollections(
      retailers = allRetailers,
      allShopsCollection = allRetailersCollection,
      retailersCollectionBySlug = retailerCollections,
      retailersByTypeCollections = retailersByType,
    )
  }

  /**
   * The server's own allShops collection is preferred. buildCollections drops it if none of its
   * items mapped, and in that case a nameless collection of all retailers is built in response
   * order.
   */
  private fun getAllShopsCollection(
    retailers: Map<String, RetailerCatalogItem>,
    retailerCollections: Map<String, MosaicRetailerCollection>,
  ): MosaicRetailerCollection {
    return retailerCollections["allShops"] ?: MosaicRetailerCollection(
      slug = ALL_SHOPS_COLLECTION_ID,
      name = "",
      retailers = retailers.values.toList(),
    )
  }

  @Throws(InvalidDataException::class)
  private fun mapRetailer(
    location: AndroidLocation,
    retailerTypes: Map<ByteString, RetailerType>,
    searchRetailer: SearchLocationInfo.Retailer,
  ): RetailerCatalogItem {
    val retailerInfo = searchRetailer.info

    // typeUuid must be present and parse as a uuid, or the retailer is skipped. A valid id that is
    // missing from retailerTypes gets a default type instead.
    val retailerTypeUuid = retailerInfo.typeUuid ?: throwMissingField("info.typeUuid")
    val retailertypeId = retailerTypeUuid.parseUuidOrNull()
      ?: throwInvalidField("info.typeUuid", retailerTypeUuid)
    val retailerType = retailerTypes[retailertypeId] ?: defaultRetailerType(retailertypeId)

    val retailerId = searchRetailer.uuid.parseUuidOrNull()
      ?: throwInvalidField("uuid", searchRetailer.uuid)
    // slug, name and iconUrl are required. The logo falls back to rectLogoUrl.
    val retailer = Retailer(
      id = retailerId,
      slug = retailerInfo.slug ?: throwMissingField("info.slug"),
      title = retailerInfo.name ?: throwMissingField("info.name"),
      iconUrl = retailerInfo.iconUrl ?: throwMissingField("info.iconUrl"),
      logoUrl = retailerInfo.logoUrl ?: retailerInfo.rectLogoUrl ?: throwMissingField("info.iconUrl"),
      primaryColor = parseColor(retailerInfo.primaryColor),
      secondaryColor = parseColor(retailerInfo.secondaryColor),
      type = retailerType,
    )

    // Only the first nearest shop is used, and its distance is measured from the resolved
    // selected-city location.
    val nearestShopInfo = searchRetailer.nearestShops.firstOrNull()

    val nearestShop = if (nearestShopInfo != null) {
      val shopLocation = Point(
        lat = nearestShopInfo.pos.lat,
        lng = nearestShopInfo.pos.lon,
      )
      NearestShop(
        id = nearestShopInfo.uuid.parseUuidOrNull()
          ?: throwInvalidField("nearestShops[0].uuid", nearestShopInfo.uuid),
        position = shopLocation,
        distance = shopLocation.distanceTo(location),
        isFavorite = nearestShopInfo.isFavourite,
        isDistanceReal = locationFacade.isRealLocation(location),
        offersLastUpdated = nearestShopInfo.offersLastUpdated,
      )
    } else {
      null
    }

    // An empty deep link is treated the same as a missing one.
    val deeplink = searchRetailer.deepLink
      ?.takeIf { it.isNotEmpty() }

    val catalogSource = searchRetailer.catalogSource.parseEnum<CatalogSource>()

    return RetailerCatalogItem(
      retailer = retailer,
      deepLink = deeplink,
      promoLabel = searchRetailer.label,
      isFavorite = searchRetailer.isFavourite,
      catalogCoverUrl = searchRetailer.catalogCover,
      nearestShop = nearestShop,
      hasCatalogsWithOffers = searchRetailer.catalogUuid != null,
      offersLastUpdated = searchRetailer.offersLastUpdated,
      catalogSource = catalogSource,
      isOnline = retailerInfo.online,
      offersCount = searchRetailer.offersCount,
    )
  }

  /**
   * The name falls back to the alias. Entries with no name or an unparseable uuid are dropped.
   * ordernum is the index in the original list, so gaps stay: if index 1 is dropped, the others
   * get 0, 2, 3.
   */
  private fun mapRetailerTypes(
    locationInfo: SearchLocationInfo,
  ): Map<ByteString, RetailerType> {
    return locationInfo.retailersByType
      .mapIndexedNotNull { index, type ->
        val name = type.name ?: type.alias
        val id = type.uuid.parseUuidOrNull()
        if (name.isNullOrEmpty() || id == null) {
          return@mapIndexedNotNull null
        }
        RetailerType(
          id = id,
          name = name,
          alias = type.alias,
          ordernum = index.toLong(),
          compilationsOrder = emptyList(),
          isActive = true,
        )
      }.associateBy { it.id }
  }

  /**
   * Groups follow the response's type order. Types missing from retailerTypes, unmapped retailer
   * ids and empty groups are left out.
   */
  private fun buildRetailersByType(
    retailers: Map<String, RetailerCatalogItem>,
    retailerTypes: Map<ByteString, RetailerType>,
    locationInfo: SearchLocationInfo,
  ): Map<RetailerType, List<RetailerCatalogItem>> {
    return locationInfo.retailersByType.mapNotNull { typeInfo ->
      val type = typeInfo.uuid.parseUuidOrNull()
        ?.let { retailerTypes[it] }
        ?: return@mapNotNull null

      val typeRetailers = typeInfo.items.mapNotNull { retailerId ->
        retailers[retailerId]
      }

      if (typeRetailers.isEmpty()) {
        return@mapNotNull null
      }

      type to typeRetailers
    }.toMap()
  }

  /**
   * Collections that list no mapped retailer are left out, and a repeated slug keeps the last
   * collection.
   */
  private fun buildCollections(
    locationInfo: SearchLocationInfo,
    retailers: Map<String, RetailerCatalogItem>,
  ): Map<String, MosaicRetailerCollection> {
    if (retailers.isEmpty()) {
      return mapOf()
    }

    return locationInfo.retailersCollections.mapNotNull { searchCollection ->
      val collRetailers = searchCollection.items.mapNotNull { retailers[it] }
        .takeIf { it.isNotEmpty() }
        ?: return@mapNotNull null
      searchCollection.slug to MosaicRetailerCollection(
        slug = searchCollection.slug,
        name = searchCollection.name,
        retailers = collRetailers,
      )
    }.toMap()
  }

  /**
   * Both helpers return Nothing, so they work after ?: and end the mapping of the current
   * retailer. mapLocationInfo catches the resulting exception.
   */
  @Throws(InvalidDataException::class)
  private fun throwInvalidField(field: String, value: String): Nothing {
    throw InvalidDataException("Invalid field '$field' value: $value")
  }

  @Throws(InvalidDataException::class)
  private fun throwMissingField(field: String): Nothing {
    throw InvalidDataException("Required field '$field' is missing")
  }

  /**
   * RetailerType.empty is copied with the retailer's real type id and marked active.
   */
  private fun defaultRetailerType(
    retailerTypeId: ByteString,
  ): RetailerType {
    return RetailerType.empty.copy(
      id = retailerTypeId,
      isActive = true,
    )
  }

  /**
   * A null string gives Color.TRANSPARENT.
   */
  private fun parseColor(hexString: String?): Int {
    return hexString?.let { HexColors.parseHexColor(it) } ?: Color.TRANSPARENT
  }

  /**
   * The class is private, so it never leaves this class. mapLocationInfo catches it for each
   * retailer and reports its message.
   */
  private class InvalidDataException(message: String) : Exception(message)
}
