/*
 * Holds no resource constants; its private constructor prevents creating instances.
 */
package com.yandex.android.uikit.fonts.ya_medium;

public final class R$string {
    private R$string() {}
}
