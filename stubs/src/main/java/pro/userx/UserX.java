// Stand-in for the UserX session recorder (not rebuilt): it records nothing and has no session.
package pro.userx;

import android.view.View;

import pro.userx.userattributes.Attribute;

public final class UserX {
    private UserX() {
    }

    public static void manualMode(String apiKey) {
    }

    public static void setAutodetectFragments(boolean enabled) {
    }

    public static void setAutodetectDialogsAndMenus(boolean enabled) {
    }

    public static void setUserId(String userId) {
    }

    public static void applyUserAttributes(Attribute... attributes) {
    }

    public static void startSession() {
    }

    public static void stopSession() {
    }

    /** The link to the recorded session: there is none. */
    public static String getSessionUrl() {
        return null;
    }

    public static void addScreenName(String screenName) {
    }

    public static void addSensitiveView(View view) {
    }

    public static void removeSensitiveView(View view) {
    }
}
