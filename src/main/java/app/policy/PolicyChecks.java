/*
 * Default hooks behind Policy: both checks always return true and onEvent ignores the theme.
 */
package app.policy;

import androidx.annotation.NonNull;

public final class PolicyChecks {


    public static boolean applyThemeForChildrenByDefault(Policy policy) {
        return true;
    }

    public static boolean isAllowed(Policy policy) {
        return true;
    }

    public static void onEvent(Policy policy, @NonNull Theme2 theme) {

    }
}
