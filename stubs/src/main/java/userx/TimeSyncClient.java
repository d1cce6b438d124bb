// Stand-in for the UserX session recorder's network time client (not rebuilt): no time server is
// asked, so the clock is never synced and the recorder keeps to the device clock.
package userx;

import android.content.Context;

public final class TimeSyncClient {

    private TimeSyncClient() {
    }

    public static TimeSyncClient build() {
        return new TimeSyncClient();
    }

    public TimeSyncClient withHost(String host) {
        return this;
    }

    public TimeSyncClient withConnectionTimeout(int millis) {
        return this;
    }

    public TimeSyncClient withReadTimeout(int millis) {
        return this;
    }

    public TimeSyncClient withContext(Context context) {
        return this;
    }

    /** Asks no server: the clock stays unsynced. */
    public void initialize() {
    }

    /** There is no synced time to forget. */
    public static void clearCache() {
    }
}
