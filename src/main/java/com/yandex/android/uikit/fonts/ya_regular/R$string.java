/*
 * Holds no resource constants; its private constructor prevents creating instances.
 */
package com.yandex.android.uikit.fonts.ya_regular;

public final class R$string {
    private R$string() {}
}
