package com.zennolix.android.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.image.dpToPxRes
import app.image.getAppComponent
import app.image.getResourceColor
import com.lessy.android.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.yandex.runtime.image.ImageProvider

/**
 * Draws the map's placemark icons (shops, pins, clusters, localities and the location markers) and
 * loads the remote shop and pin images through the app's Picasso. An image that is not loaded yet
 * gives null (pins) or a drawn stand-in (shops); once loaded it is cached under its key and handed
 * to onPinIconLoaded / onShopIconLoaded. With isSimplePins the shops keep the drawn shape and no
 * retailer image is loaded.
 */
class MapIconsProvider(
    private val ctx: Context,
    private val isSimplePins: Boolean,
    private val onPinIconLoaded: (PinIconKey, ImageProvider) -> Unit,
    private val onShopIconLoaded: (ShopIconKey, ImageProvider) -> Unit
) {

    data class PinIconKey(val url: String, val sizeDp: Int)

    data class ShopIconKey(
        val url: String,
        val widthDp: Int,
        val heightDp: Int,
        val isSelected: Boolean,
        val isFavorite: Boolean,
        @ColorInt val color: Int
    )

    private val res = ctx.resources
    private val pinIcons = HashMap<PinIconKey, ImageProvider>()
    private val shopIcons = HashMap<ShopIconKey, ImageProvider>()
    private val clusterIcons = HashMap<Int, ImageProvider>()
    // Picasso holds its targets weakly, so the pending ones are kept here until they report.
    private val targets = HashMap<Any, Target>()

    val realLocationIcon: ImageProvider by lazy { circleIcon(24, res.getResourceColor(R.color.iconLightBgSecondary)) }

    val userLocationIcon: ImageProvider by lazy { circleIcon(24, res.getResourceColor(R.color.primary)) }

    private val localityIcon by lazy { circleIcon(12, res.getResourceColor(R.color.iconLightBgSecondary)) }

    private val selectedCityIcon by lazy { circleIcon(16, res.getResourceColor(R.color.primary)) }

    fun localityIcon(): ImageProvider? = localityIcon

    fun selectedCityIcon(): ImageProvider? = selectedCityIcon

    fun clusterIcon(count: Int): ImageProvider = clusterIcons.getOrPut(count) {
        val size = ctx.dpToPxRes(32)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = res.getResourceColor(R.color.primary) }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = res.getResourceColor(R.color.white)
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = ctx.dpToPxRes(13).toFloat()
        canvas.drawText(count.toString(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        ImageProvider.fromBitmap(bitmap)
    }

    fun pinIcon(key: PinIconKey): ImageProvider? {
        pinIcons[key]?.let { return it }
        val size = ctx.dpToPxRes(key.sizeDp)
        load(key, key.url, size, size) { bitmap ->
            val icon = ImageProvider.fromBitmap(bitmap)
            pinIcons[key] = icon
            onPinIconLoaded(key, icon)
        }
        return null
    }

    fun getShopIcon(key: ShopIconKey): ImageProvider? = shopIcons[key]

    fun createShopIcon(key: ShopIconKey): ImageProvider {
        val icon = ImageProvider.fromBitmap(shopBitmap(key, null))
        if (isSimplePins || key.url.isEmpty()) {
            shopIcons[key] = icon
        } else {
            val inner = ctx.dpToPxRes(key.heightDp - 6)
            load(key, key.url, inner, inner) { bitmap ->
                val loaded = ImageProvider.fromBitmap(shopBitmap(key, bitmap))
                shopIcons[key] = loaded
                onShopIconLoaded(key, loaded)
            }
        }
        return icon
    }

    fun clear() {
        val picasso = ctx.getAppComponent().pushManager.get()
        targets.values.forEach { picasso.cancelRequest(it) }
        targets.clear()
        pinIcons.clear()
        shopIcons.clear()
    }

    /**
     * The shop's badge: a rounded box in the retailer colour (outlined in white when selected, with
     * a white dot when favourite) and the retailer image, once loaded, at its left.
     */
    private fun shopBitmap(key: ShopIconKey, image: Bitmap?): Bitmap {
        val width = ctx.dpToPxRes(key.widthDp)
        val height = ctx.dpToPxRes(key.heightDp)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = key.color }
        val radius = height / 2f
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        val inset = ctx.dpToPxRes(3).toFloat()
        if (key.isSelected) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = inset / 2
            paint.color = res.getResourceColor(R.color.white)
            canvas.drawRoundRect(RectF(inset / 4, inset / 4, width - inset / 4, height - inset / 4), radius, radius, paint)
            paint.style = Paint.Style.FILL
        }
        if (image != null) {
            canvas.drawBitmap(image, inset, (height - image.height) / 2f, null)
        }
        if (key.isFavorite) {
            paint.color = res.getResourceColor(R.color.white)
            canvas.drawCircle(width - radius, radius, inset, paint)
        }
        return bitmap
    }

    private fun circleIcon(sizeDp: Int, @ColorInt color: Int): ImageProvider {
        val size = ctx.dpToPxRes(sizeDp)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = res.getResourceColor(R.color.white)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = color
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - ctx.dpToPxRes(2), paint)
        return ImageProvider.fromBitmap(bitmap)
    }

    private fun load(key: Any, url: String, width: Int, height: Int, onLoaded: (Bitmap) -> Unit) {
        if (url.isEmpty() || key in targets) return
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                targets.remove(key)
                onLoaded(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                targets.remove(key)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        targets[key] = target
        ctx.getAppComponent().pushManager.get().load(url).resize(width, height).centerInside().into(target)
    }
}
