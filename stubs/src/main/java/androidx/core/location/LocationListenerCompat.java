// Stand-in for androidx.core's LocationListenerCompat (absent from androidx.core 1.6.0, which the
// build keeps for aapt): a LocationListener whose other callbacks do nothing by default.
package androidx.core.location;

import android.location.LocationListener;
import android.os.Bundle;

public interface LocationListenerCompat extends LocationListener {
    @Override
    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    default void onProviderEnabled(String provider) {
    }

    @Override
    default void onProviderDisabled(String provider) {
    }
}
