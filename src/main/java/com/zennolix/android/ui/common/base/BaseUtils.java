/*
 * isAvailable ignores its RootUi argument and returns true for any value, including null.
 */
package com.zennolix.android.ui.common.base;

public final class BaseUtils {
    public static boolean isAvailable(RootUi rootUi) {
        return true;
    }
}
