/*
 * Shares device location with web apps. While any tag is enabled, one common LocationTracker
 * subscription stays alive, and each location change is published on the event bus as a
 * Geolocation message. Showing or hiding a screen turns the tracker on or off when the screen's
 * facade progress value is among the enabled tags.
 */
package app.location2

import android.content.Context
import app.location.LocationTracker
import app.webapp.WebAppScreen
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.webapp.PubSubMessage
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.ui.common.AppPermission

class LocationWebAppBridge internal constructor(private val ctx: Context, private val webAppEventBus: WebAppEventBus, private val locator: LocationTracker) {

  private var locationSubscription: io.reactivex.disposables.Disposable? = null
  private val enabledTags = mutableSetOf<Int>()

  fun onUiShown(baseWebAppUi: WebAppScreen) {
    if (baseWebAppUi.webAppFacade.progress in enabledTags) {
      locator.setEnabled(true)
    }
  }

  fun onUiHidden(baseWebAppUi: WebAppScreen) {
    if (baseWebAppUi.webAppFacade.progress in enabledTags) {
      locator.setEnabled(false)
    }
  }

  fun enable(webAppTag: Int): Boolean {
    // Without the location permission nothing changes and false is returned.
    if (AppPermission.Location.isGranted(ctx)) {
      enabledTags += webAppTag
      if (locationSubscription == null) {
        locationSubscription = locator.getLocationChanges().subscribe(::publishLocation)
      }
      locator.setEnabled(true)
      return true
    }
    return false
  }

  fun disable(tag: Int) {
    enabledTags -= tag
    // The subscription is dropped only when the last tag goes; removing an unknown tag leaves the
    // set as it was.
    if (enabledTags.isEmpty()) {
      locationSubscription?.dispose()
      locationSubscription = null
    }
    locator.setEnabled(false)
  }

  private fun publishLocation(location: AndroidLocation) {
    webAppEventBus.publish(PubSubMessage.Topic.Geolocation, PubSubMessage.Geolocation(location.latitude, location.longitude))
  }
}
