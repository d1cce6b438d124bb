/*
 * Builds mosaic sections for the catalog screen from retailer collections, retailer types and
 * all-shops data. Most builders map retailer items to binding items through the injected factory,
 * then wrapCatalogs wraps them in a titled CatalogSection tagged with a block element and a
 * placeholder binder, or yields an empty list when there are no items. The all-shops collection
 * section also gets a header action and, when the selected city differs from the located one, a
 * city informer subtitle. The click lambdas behind these push controllers on the router and may
 * report analytics.
 */
package app.catalog.location

import android.content.Context
import app.analytics.AnalyticsTracker
import app.location.LocationFacade
import app.mosaic.AllShopsItem
import app.mosaic.BaseBlock
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlockBinder
import app.mosaic.MosaicRetailerTypeShopsSkeleton
import app.mosaic.MosaicTarget
import app.mosaic.RetailerCollectionShopsBlock
import app.text.SpanTextBuilder
import app.util.CrashLogger
import com.zennolix.android.model.CatalogSection
import com.zennolix.android.model.ResourcesProvider
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.mosaic.MosaicAllShopsParams
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.model.mosaic.MosaicRetailerCollectionShopsParams
import com.zennolix.android.model.mosaic.MosaicRetailerTypeShopsParams
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.cities.CitiesController
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.allshops.AllShopsBinding
import com.zennolix.android.ui.home.allshops.AllShopsData
import com.zennolix.android.ui.map.MapController
import com.zennolix.android.ui.mosaic.MosaicAnalytics
import com.zennolix.android.ui.retailers.RetailerCatalogsController
import com.lessy.android.R
import navigation.Router

/**
 * router and metrics are not kept as properties; only the click lambdas below capture them.
 */
class MosaicItemsBuilder(
  router: Router,
  metrics: AnalyticsTracker,
  private val locationFacade: LocationFacade,
  private val activityResourcesProvider: ResourcesProvider,
  private val catalogBindingItemFactory: CatalogBindingItemFactory,
  private val metricsMosaicClickDelegate: MosaicAnalytics? = null
) {

  /**
   * Returns one CatalogSection or an empty list, so a collection with no retailers produces no
   * section at all; action and subtitle default to none.
   */
  private fun wrapCatalogs(
    mosaicElement: BaseBlock,
    placeholderParamsProvider: MosaicBlockBinder,
    title: String,
    catalogs: List<CatalogBinding.CatalogItem>,
    action: CatalogSection.SectionAction? = null,
    subtitle: CatalogSection.SectionSubtitle? = null
  ): List<Any> = if (catalogs.isNotEmpty()) {
    listOf(
      buildMosaicElement(
        title = title,
        catalogs = catalogs,
        mosaicElement = mosaicElement,
        placeholderParamsProvider = placeholderParamsProvider,
        action = action,
        subtitle = subtitle
      )
    )
  } else {
    emptyList<Any>()
  }

  /**
   * Analytics are reported only when a click delegate was supplied; the map is pushed either way,
   * tagged with the tracker's screen name.
   */
  private val onMapClick: (CatalogSection) -> Unit = {
    metricsMosaicClickDelegate?.trackShowShopsOnMap(it)
    router.pushController(MapController(), metrics.screenName)
  }

  /**
   * When the section block's key id is MosaicAllShopsParams, its cards-per-type count is handed to
   * the controller; for any other key, or a null count, the count is left unset.
   */
  private val onRetailersClick: (CatalogSection) -> Unit = {
    val blockFactory = it.block.toKey().id
    val cardsPerType = (blockFactory as? MosaicAllShopsParams)?.retailersCardsPerType

    val retailerCatalogsController = RetailerCatalogsController()
    if (cardsPerType != null) {
      retailerCatalogsController.cardCountPerType = cardsPerType
    }

    router.pushController(
      retailerCatalogsController,
      metrics.screenName
    )
  }

  private val onCitiesClick: (CatalogSection) -> Unit = {
    CrashLogger.d { "informerCityClick, item = ${it.title}" }
    router.pushController(CitiesController(), metrics.screenName)
  }

  /**
   * Yields a text builder only when a city is selected and differs from the located city,
   * including when no city was located: selected A with located null gives an informer, both equal
   * to A gives null. The text is built later from a Context, as the placeholder string, a space,
   * then the city name in a second style.
   */
  private fun buildLocationInformer(
    selectedCity: Location?,
    locatedCity: Location?
  ): ((Context) -> CharSequence)? =
    if (selectedCity != null && locatedCity != selectedCity) {
      { context ->
        SpanTextBuilder(context)
          .appendStyled(
            R.style.TextShortBodyS_LightBgSecondary,
            R.string.mosaicInformerPlaceholder
          )
          .appendSpace()
          .appendStyled(R.style.Text14_Medium_LightBgPrimary, selectedCity.name)
      }
    } else null

  /**
   * Keeps input order and size; the badge predicate goes to the factory unchanged for each item.
   */
  private fun mapCatalogs(
    collection: Collection<RetailerCatalogItem>,
    badgeDelegate: (RetailerCatalogItem) -> Boolean
  ) = collection.map { item -> catalogBindingItemFactory.createItem(item, badgeDelegate) }

  /**
   * Stamps every item with the section title as group name and its zero-based position, so three
   * items get retailerNum 0, 1 and 2.
   */
  private fun buildMosaicElement(
    title: String,
    catalogs: List<CatalogBinding.CatalogItem>,
    mosaicElement: BaseBlock,
    placeholderParamsProvider: MosaicBlockBinder,
    action: CatalogSection.SectionAction?,
    subtitle: CatalogSection.SectionSubtitle?
  ) = CatalogSection(
    items = catalogs.mapIndexed { index, catalogItem ->
      catalogItem.copy(
        groupName = title,
        retailerNum = index
      )
    },
    title = title,
    action = action,
    subtitle = subtitle,
    mosaicElement = mosaicElement,
    placeholderParamsProvider = placeholderParamsProvider
  )

  fun buildAllShopsCollection(
    retailerCollection: MosaicRetailerCollection,
    blockFactory: BlockFactory?,
    badgeDelegate: (RetailerCatalogItem) -> Boolean,
    placeholderParamsProvider: MosaicBlockBinder
  ): List<Any> {
    val informerText: ((Context) -> CharSequence)? =
      buildLocationInformer(locationFacade.selectedCity, locationFacade.locatedCity)

    val blockFactoryParams = (blockFactory as? MosaicAllShopsParams)
    // ALL_SHOPS opens the retailer list; every other type opens the map, and so does a null type
    // when blockFactory is not MosaicAllShopsParams.
    val categoryLabelActionText =
      when (blockFactoryParams?.type) {
        MosaicTarget.ALL_SHOPS ->
          CatalogSection.SectionAction(R.string.mosaicAllShopsCategoryTitle, onRetailersClick)

        else ->
          CatalogSection.SectionAction(R.string.mosaicAllShopsCategoryAction, onMapClick)
      }

    // The subtitle exists only when an informer does, so tapping it to change city is offered only
    // then.
    val categoryLabelSubtitle = if (informerText != null) {
      CatalogSection.SectionSubtitle(informerText, onCitiesClick)
    } else null


    // An empty collection name falls back to the generic retailer category title from resources.
    val title = retailerCollection.name.takeIf { it.isNotEmpty() }
      ?: activityResourcesProvider.getResources().getString(R.string.retailerCategoryTitle)

    // The block element receives the params even when they are null.
    return wrapCatalogs(
      mosaicElement = AllShopsItem(blockFactoryParams),
      placeholderParamsProvider = placeholderParamsProvider,
      title = title,
      catalogs = mapCatalogs(retailerCollection.retailers, badgeDelegate),
      action = categoryLabelActionText,
      subtitle = categoryLabelSubtitle
    )
  }

  /**
   * Unlike the other builders, this always returns exactly one item whatever the data holds, and
   * maps no retailers.
   */
  fun buildAllShops(
    data: AllShopsData,
    params: MosaicAllShopsV2Params,
    placeholderParamsProvider: MosaicBlockBinder
  ): List<Any> = listOf(AllShopsBinding.AllShopsItem(data, params, placeholderParamsProvider))

  fun buildRetailerCollectionShops(
    retailerCollection: MosaicRetailerCollection,
    badgeDelegate: (RetailerCatalogItem) -> Boolean,
    placeholderParamsProvider: MosaicBlockBinder
  ): List<Any> {
    // The collection slug keys the block; unlike the all-shops variant, there is no action, no
    // subtitle and no title fallback.
    val mosaicRetailerCollectionShopsParams =
      MosaicRetailerCollectionShopsParams(retailerCollection.slug)

    return wrapCatalogs(
      mosaicElement = RetailerCollectionShopsBlock(mosaicRetailerCollectionShopsParams),
      placeholderParamsProvider = placeholderParamsProvider,
      title = retailerCollection.name,
      catalogs = mapCatalogs(retailerCollection.retailers, badgeDelegate)
    )
  }

  fun buildRetailerTypeShops(
    retailerType: RetailerType,
    retailers: List<RetailerCatalogItem>,
    badgeDelegate: (RetailerCatalogItem) -> Boolean,
    placeholderParamsProvider: MosaicBlockBinder
  ): List<Any> {
    // The type id is turned into its string form to key the block.
    val mosaicRetailerTypeShopsParams =
      MosaicRetailerTypeShopsParams(retailerType.id.uuidToString())

    // Title comes straight from the type name; an empty retailers list yields no section.
    return wrapCatalogs(
      mosaicElement = MosaicRetailerTypeShopsSkeleton(mosaicRetailerTypeShopsParams),
      placeholderParamsProvider = placeholderParamsProvider,
      title = retailerType.name,
      catalogs = mapCatalogs(retailers, badgeDelegate)
    )
  }
}
