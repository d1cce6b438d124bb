/*
 * Picks the fused location source when Play Services are available, and otherwise the platform
 * Android location source.
 */
package app.location2

import android.content.Context
import app.location.AndroidLocationSource
import app.location.FusedLocationSource
import app.location.LocationSource
import com.zennolix.android.model.PlayServicesChecker

internal object LocatorFactory {
  fun createLocator(ctx: Context): LocationSource {
    return if (PlayServicesChecker.isPlayServicesAvailable(ctx)) {
      FusedLocationSource(ctx)
    } else AndroidLocationSource(ctx)
  }
}
