/*
 * Stores the map screen's state in bundle-backed delegated properties, so the values live in the
 * controller's bundle rather than in plain fields. The factory sets these properties to build a
 * controller either from a deep link or for picking among one retailer's shops. When the UI is
 * built, MapKit is initialized with the activity. A MapScreen is then created with selection mode,
 * the filter-selection flag and the search radius. Camera position is kept through a private
 * Parcelable that mirrors CameraPosition field by field.
 */
package com.zennolix.android.ui.map

import android.app.Activity
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import com.bluelinelabs.conductor.ControllerChangeHandler as NavigationResult
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.MapFilter
import com.zennolix.android.model.toUuids
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.ByteStringSetBundleDelegate
import com.zennolix.android.ui.common.base.BundleParcelableProperty
import com.zennolix.android.ui.common.base.IntProperty
import com.zennolix.android.ui.common.base.LongProperty
import com.zennolix.android.ui.common.base.ParcelableWithDefaultProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.SerializableStateDelegate
import com.zennolix.android.ui.common.base.StringStateDelegate
import com.zennolix.android.ui.common.navigation.intents.DeepLink
import com.yandex.mapkit.map.CameraPosition
import navigation.StackEntry
import okio.ByteString
import app.transition.SlideTransition

class MapController(bundle: Bundle = Bundle()) : ScreenController(bundle) {

    override val uiClass: Class<MapScreen> = MapScreen::class.java

    /**
     * Only a default of false is set here. No code in this class assigns it.
     */
    val isTutorialMode by BooleanStateDelegate(bundleProvider, false)

    var isOnlyShops by BooleanStateDelegate(bundleProvider, false)

    var isShowFavorites by BooleanStateDelegate(bundleProvider, false)

    var locationId by LongProperty(bundleProvider, 0)

    var selectedRetailersIds by ByteStringSetBundleDelegate(bundleProvider, emptySet())

    var selectedShopId by SerializableStateDelegate(
        bundleProvider,
        ByteString::class.java,
        Entity2.EMPTY_ID
    )

    var filter by ParcelableWithDefaultProperty(
        bundleProvider,
        MapFilter.empty
    )

    var bottomSheetState by IntProperty(
        bundleProvider,
        4
    )

    /**
     * The first lambda rebuilds a CameraPosition from the stored parcelable. The second converts
     * the current position into that parcelable for storage. Both lambdas keep the same field
     * order: center or target, then zoom, azimuth and tilt.
     */
    var cameraPosition by BundleParcelableProperty(
        bundleProvider,
        { p: CameraPositionParcelable ->
            CameraPosition(
                toPoint(p.center),
                p.zoom,
                p.azimuth,
                p.tilt
            )
        },
        {
            toPointF(it.target).let { point ->
                CameraPositionParcelable(
                    point,
                    it.zoom,
                    it.azimuth,
                    it.tilt
                )
            }
        }
    )

    var shouldFocusOnNearestShop: Boolean by BooleanStateDelegate(bundleProvider, false)

    private var isInSelectionMode by BooleanStateDelegate(bundleProvider, false)

    private var retailerCatalogSearchRadius by StringStateDelegate(bundleProvider, "")

    override fun attachUi(activity: Activity, ui: BaseScreen, firstAttach: Boolean) {
        // MapKit is started before the base class attaches the UI.
        MapKitManager.start()
        super.attachUi(activity, ui, firstAttach)
    }

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseController {
        // MapKit is initialized with the host activity before MapScreen is constructed.
        MapKitManager.initialize(parentUi.activity)
        return MapScreen(
            this, stackEntry, parentUi, inflater, isInSelectionMode, hasFilterSelections(),
            retailerCatalogSearchRadius
        )
    }

    /**
     * Example: one retailer id gives true. Two retailer ids with no shop or offer ids give false.
     * Any shop or offer id gives true, whatever the number of retailers.
     */
    fun hasFilterSelections(): Boolean {
        val filter = this.filter
        // The filter is read once into a local. Each check then uses the same decoded value
        // instead of going through the bundle delegate again.
        return filter.retailerIds.size == 1 || filter.shopIds.isNotEmpty() || filter.offerIds.isNotEmpty()
    }

    override fun createTransition(
        topController: ScreenController?,
        topEntry: StackEntry?,
        thisEntry: StackEntry
    ): NavigationResult {
        return SlideTransition()
    }

    companion object Factory {

        fun create(deepLink: DeepLink): MapController {
            val controller = MapController()
            // The controller is flagged as coming from a deep link before any of its state is
            // filled in.
            controller.isDeepLink = true
            val shopsUuids = deepLink.shopUuids.toUuids()
            val itemsUuids = deepLink.itemUuids.toUuids()
            val retailersUuids = deepLink.retailerUuids.toUuids()
            val retailerTypeUuids = deepLink.retailerTypeUuids.toUuids()
            // Each UUID list from the deep link is converted and passed by position: retailers,
            // retailer types, shops, then items.
            controller.filter = MapFilter(
                retailersUuids,
                retailerTypeUuids,
                shopsUuids,
                itemsUuids,
            )
            // Focusing on the nearest shop is turned on only when the link names shops or
            // retailers. Item or retailer-type UUIDs alone leave it off.
            controller.shouldFocusOnNearestShop =
                deepLink.shopUuids.isNotEmpty() || deepLink.retailerUuids.isNotEmpty()
            return controller
        }

        fun createForRetailer(
            retailerUuid: ByteString,
            onlyShops: Boolean,
            searchRadius: String,
        ): MapController {
            val controller = MapController()
            // This factory is the only place in the class that turns on selection mode and sets
            // the search radius. Both values are passed to MapScreen in buildUi.
            controller.isInSelectionMode = true
            // The filter holds exactly one retailer, so hasFilterSelections returns true for
            // controllers built here.
            controller.filter = MapFilter(setOf(retailerUuid))
            controller.isOnlyShops = onlyShops
            controller.retailerCatalogSearchRadius = searchRadius

            return controller
        }
    }


    /**
     * This is the form the camera position takes inside the bundle. The fields are written and
     * read in the same fixed order.
     */
    private class CameraPositionParcelable(
        val center: PointF,
        val zoom: Float,
        val azimuth: Float,
        val tilt: Float
    ) : Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<CameraPositionParcelable> {
                override fun createFromParcel(parcel: Parcel): CameraPositionParcelable {
                    // The fields are read in the same order writeToParcel writes them: center
                    // point, then zoom, azimuth and tilt.
                    return CameraPositionParcelable(
                        parcel.readParcelable(
                            CameraPositionParcelable::class.java.classLoader
                        )!!,
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<CameraPositionParcelable?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(center, flags)
            out.writeFloat(zoom)
            out.writeFloat(azimuth)
            out.writeFloat(tilt)
        }
    }
}
