/*
 * Moshi-mapped list of databases read from the JSON "items" array.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.List;

public class DatabasesResponse {

    @Json(name = "items")
    @Nullable
    private List<DatabaseDto> databaseList;
}
