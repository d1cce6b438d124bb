/*
 * Moshi-mapped wrapper around the "items" array of records in a snapshot.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

public class RecordsDto {

    @Json(name = "items")
    @Nullable
    private List<RecordDto> items;

    @NonNull
    public List<RecordDto> getItems() {
        // A missing array becomes a stored immutable empty list, so getItems returns a non-null
        // list.
        if (items == null) {
            items = Collections.emptyList();
        }
        return items;
    }

    public void setItems(@NonNull List<RecordDto> items) {
        this.items = items;
    }
}
