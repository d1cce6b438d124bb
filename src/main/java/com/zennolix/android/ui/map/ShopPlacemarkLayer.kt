/*
 * Keeps one MapKit placemark collection in step with the shops, clusters, localities, icon pins
 * and location markers passed to update. Each placemark is keyed by its domain object in
 * placemarks, so update keeps placemarks whose object is still present and removes the rest. Icons
 * come from MapIconsProvider. A pin whose icon is not ready waits in pinsWithoutIcon, while a shop
 * is drawn with a temporary icon and recorded in shopsByIconKey. The provider's load callbacks
 * then place the waiting pin or swap in the real shop icon. Taps hand the placemark's userData to
 * onMapObjectTap, and clear resets all of this state together.
 */
package com.zennolix.android.ui.map

import android.content.Context
import android.graphics.PointF
import androidx.annotation.ColorInt
import app.cart.MapCluster
import app.image.getResourceColor
import app.image.toPoint
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.MapPin
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.ui.map.MapIconsProvider.PinIconKey
import com.zennolix.android.ui.map.MapIconsProvider.ShopIconKey
import com.lessy.android.R
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.runtime.image.ImageProvider

class ShopPlacemarkLayer(
    map: Map,
    ctx: Context,
    isSimplePins: Boolean,
    private val onMapObjectTap: (Any) -> Boolean,
    private val isShopFavorite: (Shop) -> Boolean
) {

    private val res = ctx.resources
    /**
     * A separate sub-collection, so clearing or removing objects here leaves the map's other
     * objects alone.
     */
    private val objects: MapObjectCollection = map.mapObjects.addCollection()
    /**
     * The provider reports icons that were not ready at request time through these two callbacks.
     */
    private val iconsProvider = MapIconsProvider(
        ctx, isSimplePins,
        ::onPinIconLoaded,
        ::onShopIconLoaded
    )

    // Pins whose icon is still loading; placed once the icon arrives
    private val pinsWithoutIcon = HashMap<PinIconKey, MapPin>()
    // Shops shown with a temporary icon until the real one is loaded
    private val shopsByIconKey = HashMap<ShopIconKey, List<Shop>>()

    /**
     * Shared by every placemark made through addPlacemark. The Boolean from onMapObjectTap tells
     * MapKit whether the tap was handled.
     */
    private val tapListener = MapObjectTapListener { mapObject, _ ->
        onMapObjectTap(mapObject.userData)
    }

    private fun clusterPlacemark(cluster: MapCluster): PlacemarkMapObject {
        val icon = iconsProvider.clusterIcon(cluster.objectsCount)
        return addIconPlacemark(cluster.pos.toYandexPoint(), cluster, icon)
    }

    /**
     * Returns null and draws nothing when the provider has no icon. The locality is not recorded
     * as pending, so a later icon load does not place it.
     */
    private fun localityPlacemark(locality: Location, selectedCity: Location): PlacemarkMapObject? {
        val icon = if (locality == selectedCity) iconsProvider.selectedCityIcon() else iconsProvider.localityIcon()
        return icon?.let {
            addIconPlacemark(locality.center.toYandexPoint(), locality, it)
        }
    }

    /**
     * When the icon is missing, the pin is parked under its key until onPinIconLoaded. A second
     * pin with the same key replaces the first one parked.
     */
    private fun pinPlacemark(pin: MapPin): PlacemarkMapObject? {
        val key = PinIconKey(pin.iconUrl, 16)
        val icon = iconsProvider.pinIcon(key)
        val placemark = icon?.let {
            addIconPlacemark(pin.pos.toYandexPoint(), pin, it)
        }
        if (placemark == null) {
            pinsWithoutIcon[key] = pin
        }
        return placemark
    }

    /**
     * Registers the placemark under userData, which is how update, setSelectedShop and
     * onShopIconLoaded find it again.
     */
    private fun addPlacemark(point: Point, userData: Any): PlacemarkMapObject = objects.addPlacemark(point).apply {
        placemarks[userData] = this
        this.userData = userData
        addTapListener(tapListener)
    }

    private fun addIconPlacemark(point: Point, userData: Any, icon: ImageProvider): PlacemarkMapObject =
        addPlacemark(point, userData).apply {
            setIcon(icon)
        }

    /**
     * A var because update swaps in a fresh map on each call.
     */
    private var placemarks = HashMap<Any, PlacemarkMapObject>()

    /**
     * Keeps one immutable list for a single shop and switches to an ArrayList on the second. For
     * example, shop a gives listOf(a), shop b gives arrayListOf(a, b), and shop c is appended in
     * place.
     */
    private fun addPendingShop(key: ShopIconKey, shop: Shop) {
        val list = shopsByIconKey[key]
        when (list) {
            null -> shopsByIconKey[key] = listOf(shop)
            is ArrayList -> list.add(shop)
            else -> shopsByIconKey[key] = arrayListOf(list[0], shop)
        }
    }

    // 0 and -1 mean the retailer has no color of that kind
    @ColorInt
    private fun Retailer.color(): Int {
        // For example, primaryColor 0 and secondaryColor 0xFF2196F3 fall through to the secondary
        // color.
        return when {
            primaryColor.let { it != 0 && it != -1 } -> primaryColor
            secondaryColor.let { it != 0 && it != -1 } -> secondaryColor
            else -> res.getResourceColor(R.color.iconLightBgSecondary)
        }
    }

    /**
     * The key includes the selected and favourite state, so a change of selection gives a
     * different icon. On a cache miss, a temporary icon is returned and the shop waits for the
     * real one.
     */
    private fun shopIcon(shop: Shop): ImageProvider {
        val key = ShopIconKey(
            shop.retailer.iconUrl,
            58,
            26,
            shop == selectedShop,
            isShopFavorite(shop),
            shop.retailer.color()
        )
        var icon = iconsProvider.getShopIcon(key)
        if (icon == null) {
            icon = iconsProvider.createShopIcon(key)
            addPendingShop(key, shop)
        }
        return icon
    }

    private fun shopPlacemark(shop: Shop): PlacemarkMapObject {
        return addPlacemark(shop.pos.toYandexPoint(), shop).apply {
            setIcon(shopIcon(shop), iconStyle())
        }
    }

    /**
     * Does nothing if the pin is no longer pending, for example after clear.
     */
    private fun onPinIconLoaded(key: PinIconKey, icon: ImageProvider) {
        val pin = pinsWithoutIcon.remove(key) ?: return
        addIconPlacemark(pin.pos.toYandexPoint(), pin, icon)
    }

    private fun onShopIconLoaded(key: ShopIconKey, icon: ImageProvider) {
        val shops = shopsByIconKey.remove(key) ?: return
        // Shops whose placemark was removed in the meantime are skipped by the safe call.
        shops.forEach { placemarks[it]?.setIcon(icon, iconStyle()) }
    }

    fun clear() {
        objects.clear()
        placemarks.clear()
        selectedShop = null
        pinsWithoutIcon.clear()
        shopsByIconKey.clear()
        iconsProvider.clear()
    }

    private var selectedShop: Shop? = null

    fun setSelectedShop(shop: Shop?) {
        // selectedShop is assigned before either icon is rebuilt, so shopIcon builds the
        // unselected key for the previous shop and the selected key for the new one.
        selectedShop.also {
            if (shop != it) {
                selectedShop = shop
                it?.let { prev ->
                    placemarks[prev]?.setIcon(shopIcon(prev), iconStyle())
                }
                shop?.let { next ->
                    placemarks[next]?.setIcon(shopIcon(next), iconStyle())
                }
            }
        }

        // A selected shop that has no placemark from the last update gets its own, so it stays
        // visible.
        if (shop != null && shop !in placemarks) {
            shopPlacemark(shop)
        }
    }

    fun update(
        shops: Collection<Shop>,
        clusters: Collection<MapCluster>,
        pins: Collection<MapPin>,
        localities: Collection<Location>,
        realLocation: AndroidLocation?,
        userLocation: AndroidLocation?,
        selectedCity: Location
    ) {
        // Placemarks left in oldPlacemarks after the loops below are the ones that are no longer
        // wanted.
        val oldPlacemarks = placemarks
        placemarks = HashMap()

        // Moves an existing placemark over to the new map instead of recreating it
        fun Any.preserve(): Boolean = oldPlacemarks.remove(this)?.also { placemarks[this] = it } != null

        shops.forEach {
            if (!isNullPoint(it.pos) && !it.preserve()) shopPlacemark(it)
        }

        clusters.forEach {
            if (!isNullPoint(it.pos) && !it.preserve()) clusterPlacemark(it)
        }

        localities.forEach {
            if (!isNullPoint(it.center) && !it.preserve()) localityPlacemark(it, selectedCity)
        }

        pins.forEach {
            if (it.iconUrl.isNotEmpty() && !isNullPoint(it.pos) && !it.preserve()) pinPlacemark(it)
        }

        // Only placemarks that were not preserved are still here, so only they are removed from
        // the map.
        oldPlacemarks.values.forEach { objects.remove(it) }
        oldPlacemarks.clear()

        // These markers get no tap listener or userData. Nothing in the loops preserves them, so
        // the next update removes them and draws them again.
        realLocation?.let {
            placemarks[it] = objects.addPlacemark(it.location.toPoint(), iconsProvider.realLocationIcon)
        }

        userLocation?.let {
            placemarks[it] = objects.addPlacemark(it.location.toPoint(), iconsProvider.userLocationIcon)
        }
    }

    /**
     * Anchors the icon at its horizontal centre and 90% of the way down, so that point sits on the
     * shop's position.
     */
    private fun iconStyle() = IconStyle(PointF(0.5f, 0.9f), null, null, null, null, null, null)
}
