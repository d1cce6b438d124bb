/*
 * Moshi-mapped request body with one optional "title" string.
 */
package com.yandex.datasync.internal.model.request;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class DatabaseTitleRequest {

    @Json(name = "title")
    @Nullable
    private String title;

}
