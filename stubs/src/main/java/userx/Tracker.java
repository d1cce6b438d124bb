// Stand-in for the UserX session recorder's synced clock (not rebuilt): TimeSyncClient asks no
// server, so it is never synced.
package userx;

import java.util.Date;

public final class Tracker {

    private Tracker() {
    }

    public static boolean isSynced() {
        return false;
    }

    /** The synced time: there is none. */
    public static Date getSyncedTime() {
        return null;
    }
}
