/*
 * An item adapter factory that renders ads whose content is a parsed Div card, showing each in a
 * Div2View holder and running its impression tracking. ParsedDivAd.parse turns a promo banner's
 * layout payload into DivData, and on failure it keeps the error with null data. The holder either
 * binds the DivData to its Div2View or reports a load failure. Each holder keeps its own tracking
 * flag and last tracking position. bind resets tracking and restarts it if it was on, recycling
 * clears it, and detaching stops it.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.image.dpToPxRes as dpToPx
import app.image.getViewColor
import app.image.setPaddingAll
import app.impressions.MetricsTrackingPosition
import app.impressions.MetricsTrackingTraits
import app.impressions.TrackingController
import app.util.CrashLogger
import app.util.describeThrowable as describe
import app.mosaic.CardParser
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.div.DivHost
import com.zennolix.android.ui.div.withLogId
import com.lessy.android.R
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.ParsingException
import com.yandex.div2.DivData
import ads.AdItem
import ads.BannerAd2
import app.text.SpanTextBuilder

class DivAdBinding(private val divManager: DivHost, private val tracker: ViewImpressionTracker) : ItemAdapterFactory {
    /**
     * divData is null exactly when parsing failed, and parseError then holds the cause.
     */
    class ParsedDivAd(val divData: DivData?, private val parseError: Throwable?) : BannerAd2 {
        override val trackingTraits: MetricsTrackingTraits
            get() = MetricsTrackingTraits.default

        companion object {
            fun parse(banner: Promo.Banner): ParsedDivAd? {
                // Returns null for an empty uuid or a missing payload; past this point it always
                // returns a ParsedDivAd. For example, uuid "abc" at offset 3 gives the log id
                // "abc:3".
                val layoutId = banner.uuid.ifEmpty { null } ?: return null
                val adId = banner.layout.payload?.toJsonString() ?: return null
                return try {
                    ParsedDivAd(CardParser.parseFirstCard(adId).withLogId(layoutId + ":" + banner.position.offset), null)
                } catch (ex: ParsingException) {
                    CardParser.functionRegistry.logError(ex)
                    ParsedDivAd(null, ex)
                } catch (ex: Throwable) {
                    CrashLogger.d {
                        "unable to parse ${banner.slug} payload: ${ex.describe()}"
                    }
                    ParsedDivAd(null, ex)
                }
            }
        }
    }

    override fun getItemType(item: Any): Int? {
        val ad = item as? AdItem<*> ?: return null
        // The view type is the ad item's hashCode, so each ad item gets its own type. Items that
        // are not AdItems, or that carry other content, return null for other factories to claim.
        return if (ad.content is ParsedDivAd) ad.hashCode() else null
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        val view = Div2View(divManager.div2Context)
        // The card fills the parent's width and takes its own content height.
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    inner class ViewHolder(private val dorraRix: Div2View) : BaseViewHolder<AdItem<ParsedDivAd>>(dorraRix), TrackingController {

        private var latestTrackingPosition: MetricsTrackingPosition? = null
        private var isTrackerAttached = false
        private var ad: AdItem<ParsedDivAd>? = null

        val viewHolder: BaseViewHolder<*>
            get() = this

        override fun bind(item: AdItem<ParsedDivAd>) {
            // The flag is captured before clearTracking resets it, so tracking can resume on the
            // new card.
            val wasTrackerAttached = isTrackerAttached
            clearTracking()
            ad = item
            // Cleaning up before setData keeps content from the previous card out of the reused
            // view.
            dorraRix.cleanup()
            val divCard = item.content.divData
            if (divCard != null) {
                val key = divManager.createCacheKey(divCard)
                dorraRix.setData(divCard, key)
                if (wasTrackerAttached)
                    // Tracking restarts at the last known position only if it was running; this
                    // works because ad was assigned above.
                    latestTrackingPosition?.let(::startTracking)
            } else {
                divManager.metrics.reportLoadFailure(item)
                // Clearing ad makes startTracking return early for a card that failed to parse.
                ad = null
            }
        }

        private fun bindError(e: Throwable) {
            val view = AppCompatTextView(ctx)
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = view.dpToPx(16)
                topMargin = view.dpToPx(16)
                rightMargin = view.dpToPx(16)
                bottomMargin = view.dpToPx(16)
            }
            view.background = GradientDrawable().apply {
                cornerRadius = view.dpToPx(8).toFloat()
                setColor(view.getViewColor(R.color.dev))
            }
            view.setPaddingAll(view.dpToPx(8))
            view.text = SpanTextBuilder(view.context)
                .appendStyled(R.style.TextShortBodyL_LightBgPrimary, "DivAd")
                .newLine()
                .appendStyled(R.style.TextShortBodyS_LightBgPrimary, e.describe())
            dorraRix.addView(view)
        }

        override fun onViewRecycled() {
            super.onViewRecycled()
            clearTracking()
            // Dropping the item keeps a recycled holder from starting tracking for a stale ad.
            ad = null
        }

        override fun onViewDetached() {
            super.onViewDetached()
            stopTracking()
        }

        override fun startTracking(position: MetricsTrackingPosition) {
            // This is a no-op without a bound ad or when tracking is already attached. The
            // position is recorded so a later bind can resume tracking there.
            val ad = ad ?: return
            if (isTrackerAttached) {
                return
            }
            isTrackerAttached = true
            latestTrackingPosition = position
            divManager.trackAd(dorraRix, tracker, position, ad)
        }

        override fun stopTracking() {
            // Only acts when tracking was started, so repeated calls are harmless.
            if (!isTrackerAttached) return
            isTrackerAttached = false
            divManager.attachView(dorraRix)
        }

        private fun clearTracking() {
            // Unlike stopTracking, this resets the flag and detaches the view whatever the current
            // state.
            isTrackerAttached = false
            divManager.detachView(dorraRix)
        }
    }
}
