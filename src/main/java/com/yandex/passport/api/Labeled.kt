/*
 * Exposes a title and a subtitle, both non-null strings.
 */
package com.yandex.passport.api

public interface Labeled {
    public val title: String
    public val subtitle: String
}
