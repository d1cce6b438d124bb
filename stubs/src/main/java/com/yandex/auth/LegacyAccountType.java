// Stand-in for the legacy sign-in library (not rebuilt): no account is stored on this device.
package com.yandex.auth;

import java.util.Locale;

/** The kind of a legacy account, as its type string names it, and the auth-mode bit checks. */
public enum LegacyAccountType {
    LOGIN,
    TEAM;

    /** "team" (any case) is a team account; any other string, or none, a login account. */
    public static LegacyAccountType from(String type) {
        return type != null && type.equalsIgnoreCase("team") ? TEAM : LOGIN;
    }

    public static String toString(LegacyAccountType type) {
        return type.name().toLowerCase(Locale.ROOT);
    }

    /** Whether the auth mode has the flag's bit set. */
    public static boolean isAllowed(int authMode, int flag) {
        return (authMode & flag) != 0;
    }

    /** Whether the auth mode has the flag's bit and no other. */
    public static boolean isOnlyAllowed(int authMode, int flag) {
        return authMode == flag;
    }
}
