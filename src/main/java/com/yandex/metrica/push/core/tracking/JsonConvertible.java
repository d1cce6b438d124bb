/*
 * Contract for types that render themselves as a non-null string payload.
 */
package com.yandex.metrica.push.core.tracking;

import androidx.annotation.NonNull;

public interface JsonConvertible {

    @NonNull
    String toJson();
}
