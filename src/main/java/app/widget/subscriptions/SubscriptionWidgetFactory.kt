/*
 * Supplies the rows of the subscriptions widget's list. onCreate reads three visibility flags from
 * the service intent and asks the shared syncer to reload. onDataSetChanged copies the syncer's
 * items into a local list, but only when the syncer's state is SUCCESS, and getCount, getItemId
 * and getViewAt all read that list. Each row gets its title, price, discount and offer count
 * texts, an optional image drawn into a white rounded square, and a fill-in intent that completes
 * the provider's click template.
 */
package app.widget.subscriptions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.image.getAppComponent
import app.image.dpToPxRes
import app.image.getDynamicUrl
import app.image.loadBestUrl
import app.image.setViewVisible
import app.widget.WidgetState
import com.zennolix.android.ui.widget.SubscriptionWidgetItem
import com.lessy.android.R
import com.squareup.picasso.Transformation
import java.io.IOException

class SubscriptionWidgetFactory(applicationContext: Context, private val intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    private val context = applicationContext
    private val container = applicationContext.getAppComponent()
    private val loader = container.settingsModule.syncer
    /**
     * These three flags are set once in onCreate from the service intent extras; until then, rows
     * are built with the image, discount and offer count hidden.
     */
    private var imageVisible = false
    private var discountVisible = false
    private var totalDocsVisible = false
    /**
     * onDataSetChanged writes this list and getCount, getItemId and getViewAt read it, so
     * positions refer to the list as it stood after the last successful reload.
     */
    private val items = ArrayList<SubscriptionWidgetItem>()
    private val imageSize = context.dpToPxRes(40)
    private val cornerRadius = context.dpToPxRes(8).toFloat()
    private val paint = Paint().apply { isAntiAlias = true }
    private val clipPath = Path().apply {
        addRoundRect(0f, 0f, imageSize.toFloat(), imageSize.toFloat(),
                cornerRadius, cornerRadius, Path.Direction.CW)
    }
    /**
     * Draws the loaded bitmap centred on a white imageSize square clipped to the rounded path,
     * then recycles the source, as Picasso expects when a new bitmap is returned. For example,
     * with imageSize 120 px a 100 x 80 source lands at offset 10, 20 and leaves a white border,
     * while a larger source gets negative offsets and is cut off at the edges.
     */
    private val imageTransform = object : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val output = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            canvas.clipPath(clipPath)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(source, (imageSize - source.width) / 2f,
                    (imageSize - source.height) / 2f, paint)

            source.recycle()
            return output
        }

        // Picasso uses this key to tell transformed results apart in its cache.
        override fun key(): String = "SubscriptionWidgetTransformation"
    }

    private fun reloadItems() {
        items.clear()
        items.addAll(loader.getItems())
    }

    override fun getLoadingView(): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.subscriptions_widget_item_loading)
        view.setViewVisible(R.id.itemImage, imageVisible)
        return view
    }

    override fun getViewAt(position: Int): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.subscriptions_widget_item)
        val item = items[position]
        view.setTextViewText(R.id.itemTitleText, item.title)

        var price = item.minPrice?.let { price ->
            context.getString(R.string.subscriptionWidgetItemPrice, price)
        }
        val discount = if (item.maxDiscount > 0) {
            context.getString(R.string.subscriptionWidgetDiscount, item.maxDiscount)
        } else {
            null
        }
        if (item.totalDocs > 0) {
            val offersCount = item.totalDocs
            view.setTextViewText(R.id.itemCountText,
                    context.resources.getQuantityString(R.plurals.mosaicCatalogOffersCountSubtitle, offersCount, offersCount))
        } else {
            // With no offers, the price slot shows the no-offers text instead, so the price stays
            // visible and a positive discount can still appear.
            price = context.getString(R.string.otherNoOffers)
        }
        view.setViewVisible(R.id.itemBadgeImage, item.newDocs > 0)
        view.setViewVisible(R.id.itemCountText, totalDocsVisible && item.totalDocs > 0)
        view.setTextViewText(R.id.itemPriceText, price)
        view.setViewVisible(R.id.itemPriceText, price != null)
        view.setTextViewText(R.id.itemDiscountText, discount)
        // The discount shows only next to a price, and only when the widget asked for discounts.
        view.setViewVisible(R.id.itemDiscountText, discountVisible && discount != null && price != null)
        view.setViewVisible(R.id.itemImage, imageVisible)
        if (imageVisible) {
            try {
                val itemImage = item.image
                if (itemImage.isNullOrEmpty()) {
                    view.setImageViewResource(R.id.itemImage, R.drawable.ic_subscriptions_item_error)
                } else {
                    itemImage.apply {
                        val size = imageSize
                        // get() loads synchronously on the factory's thread and throws IOException
                        // on failure, which the catch below turns into the error icon.
                        val bitmap = container.pushManager.get().loadBestUrl(getDynamicUrl(this),
                                size, size).centerCrop().transform(imageTransform).get()
                        view.setImageViewBitmap(R.id.itemImage, bitmap)
                    }
                }
            } catch (e: IOException) {
                view.setImageViewResource(R.id.itemImage, R.drawable.ic_subscriptions_item_error)
                e.printStackTrace()
            }
        }

        // This fill-in intent supplies the item's deeplink data and extras to the template that
        // the provider sets on the list.
        view.setOnClickFillInIntent(R.id.widgetItemContent,
                SubscriptionWidgetIntents.createItemIntent(context, item))

        return view
    }

    /**
     * Ids come from the hash of the record id, so the launcher can keep track of rows across
     * reloads.
     */
    override fun getItemId(position: Int) = items[position].recordId.hashCode().toLong()
    override fun hasStableIds() = true

    override fun onCreate() {
        imageVisible = intent.getBooleanExtra("EXTRA_WIDGET_IMAGE_VISIBLE", false)
        discountVisible = intent.getBooleanExtra("EXTRA_WIDGET_DISCOUNT_VISIBLE", false)
        totalDocsVisible = intent.getBooleanExtra("EXTRA_WIDGET_TOTAL_DOCS_VISIBLE", false)
        loader.reload(context, false)
    }

    override fun getViewTypeCount() = 1
    override fun onDataSetChanged() {
        // In any other state the previous list is kept, so a failed or pending reload does not
        // blank the rows.
        if (loader.getState() == WidgetState.SUCCESS) {
            reloadItems()
        }
    }

    override fun onDestroy() {
        // no-op
    }

    override fun getCount() = items.size
}
