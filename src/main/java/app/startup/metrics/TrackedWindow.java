/*
 * A named window with its Android Context, which TrackerRegistry uses as a map key.
 */
package app.startup.metrics;

import android.content.Context;

public interface TrackedWindow {


    String getName();

    Context getContext();
}
