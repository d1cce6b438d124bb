/*
 * Adapts an RTB JS session to the dialog loader contract. Banner metrics are built from the
 * activity's app component, and a session is requested for the placement id. The session is then
 * wrapped in a dialog view provider. Any load failure is tracked in the metrics before it reaches
 * the caller.
 */
package ads.rtb

import android.content.Context
import com.zennolix.android.ui.dialogs.DialogLoader
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.DialogViewProvider
import app.image.getAppComponent
import app.dialogs.SessionLinkDialog
import app.inapp2.InAppMetricContext
import io.reactivex.Single

class RtbJsPlacement(
    private val placementId: String,
    private val metricContext: InAppMetricContext,
    private val sessionProvider: (placementId: String) -> Single<RtbJsSession>
) : DialogLoader {

  override fun loadDialogContent(activityContext: Context): Single<DialogViewProvider> {
    val analytics = activityContext.getAppComponent().metrics
    val metricsDelegate = BannerMetrics(analytics, metricContext)
    // An empty id fails at once without calling the provider, and this error is also tracked by
    // doOnError below.
    val sessionSource = if (placementId.isEmpty()) {
      Single.error<RtbJsSession>(IllegalArgumentException("Empty placementId"))
    } else {
      sessionProvider.invoke(placementId)
    }
    return sessionSource
        .map { toDialogContent(metricsDelegate, it) }
        .doOnError { reportError(metricsDelegate, it) }
  }

  private fun toDialogContent(
      metricsDelegate: BannerMetrics,
      session: RtbJsSession
  ): DialogViewProvider = RtbJsDialog(session, metricsDelegate)

  private fun reportError(metricsDelegate: BannerMetrics, throwable: Throwable) {
    metricsDelegate.trackLoadError(throwable)
  }

  private class RtbJsDialog(
      private val session: RtbJsSession,
      private val metricsDelegate: BannerMetrics
  ) : DialogViewProvider {
    /**
     * Each read builds a new SessionLinkDialog around the same session and metrics.
     */
    override val view: DialogView
      get() = SessionLinkDialog(session, metricsDelegate)
  }
}
