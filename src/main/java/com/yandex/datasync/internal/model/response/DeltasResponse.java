/*
 * Moshi-mapped page of deltas with paging counters (limit, total) and revision bounds. Callers
 * read the entries through getItems and the revision through getRevision.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

public class DeltasResponse {

    @Json(name = "items")
    @Nullable
    private List<DeltaItemDto> items;

    @NonNull
    public List<DeltaItemDto> getItems() {
        // An absent "items" key yields a stored immutable empty list rather than null.
        if (items == null) {
            items = Collections.emptyList();
        }
        return items;
    }

    @Json(name = "limit")
    private int limit;

    @Json(name = "total")
    private long total;

    @Json(name = "revision")
    private long revision;

    @Json(name = "base_revision")
    private long baseRevision;

    public long getRevision() {
        return revision;
    }

    /**
     * Passing null is allowed; the next getItems call then replaces it with an empty list.
     */
    public void setItems(@Nullable List<DeltaItemDto> items) {
        this.items = items;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }
}
