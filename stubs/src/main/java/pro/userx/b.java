// Stand-in for the UserX session recorder's storage root (not rebuilt; the in-tree code calls it
// by this short name): the recorder keeps its files under the app's files folder.
package pro.userx;

import android.content.Context;

public final class b {
    private static String root;

    private b() {
    }

    /** Remembers the storage root of the given context. */
    public static void a(Context context) {
        root = context.getFilesDir().getAbsolutePath() + "/userx";
    }

    /** The storage root, or null before a(..) has run. */
    public static String f() {
        return root;
    }
}
