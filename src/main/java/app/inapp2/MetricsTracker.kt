/*
 * Picks the dialog loader for an in-app by its design template: an RTB JS placement, an
 * interstitial ad, a direct in-app loader, or ZenreDorLoader with a reporter bound to the metric
 * context.
 */
package app.inapp2

import ads.rtb.RtbJsModule
import app.analytics.AnalyticsTracker
import app.inapp.direct.DirectInAppContent
import app.inapp.direct.DirectInAppLoader
import app.zenredor.ZenreDorLoader
import app.interstitial.InterstitialAdFactory
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.ui.dialogs.DialogLoader
import debug.Assertions

/**
 * Factory to create dialogs for InApp designTypes
 */

class MetricsTracker(
    private val metrics: AnalyticsTracker,
    private val rtbJsLoaderFactory: RtbJsModule,
    private val interstitialLoaderFactory: InterstitialAdFactory,
) : InAppDialogFactory {

    /**
     * Passes the direct request id to Assertions.assertNotNull, with the template key in the
     * message, and returns it. A null id falls back to an empty string, so loader creation still
     * goes ahead.
     */
    private fun InAppMetricContext.requestIdOrEmpty(): String {
        return directRequestId.also {
            Assertions.assertNotNull(
                "DirectRequestId should be not null for design template = ${designTemplate.designTemplate}",
                it,
            )
        }.orEmpty()
    }

    override fun createDialog(dto: InAppDto, content: InAppMessage, metricContext: InAppMetricContext): DialogLoader {
        // Dispatches on content.inAppType, not on metricContext.designTemplate. LARGE, FULL,
        // SMALL, POPUP and RATING all fall through to ZenreDorLoader.
        return when (content.inAppType) {
            DesignTemplate.DIRECT_JS -> rtbJsLoaderFactory.createPlacement(dto, metricContext)
            DesignTemplate.DIRECT_NATIVE,
            DesignTemplate.ADFOX,
            -> {
                // The request id is read only on this branch and the large native sheet branch, so
                // DIRECT_JS and the fall-through templates never reach the null-id assertion.
                interstitialLoaderFactory.createAd(dto, metricContext.requestIdOrEmpty(), metricContext)
            }

            DesignTemplate.DIRECT_NATIVE_SHEET_LARGE -> {
                // Pairs the DTO with the resolved message as direct content, passed along with the
                // tracker, the context and the direct request id.
                DirectInAppLoader(
                    DirectInAppContent(dto, content),
                    metrics,
                    metricContext,
                    metricContext.requestIdOrEmpty(),
                )
            }

            else -> ZenreDorLoader(content, ZenreDorReporter(metrics, metricContext))
        }
    }
}
