/*
 * Static string helpers: one strips leading and trailing whitespace with a precompiled anchored
 * regex, and the other treats null, empty and whitespace-only strings alike as blank.
 */
package com.yandex.passport.legacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

@Deprecated
public class StringUtils {

    private static final Pattern whitespacePattern = Pattern.compile("^\\s+|\\s+$");

    @Deprecated
    @NonNull
    public static String trimWhitespace(@NonNull String v) {
        //noinspection deprecation
        return whitespacePattern.matcher(v).replaceAll("");
    }

    public static boolean isNullOrBlank(@Nullable String s) {
        return s == null || s.trim().isEmpty();
    }
}
