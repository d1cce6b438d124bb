/*
 * Moshi-mapped request body that carries a list of change entries and a delta id. DeltaItemDto
 * extends it and reuses the same change list when reading delta responses.
 */
package com.yandex.datasync.internal.model.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.yandex.datasync.internal.model.ChangesDto;

import java.util.Collections;
import java.util.List;

public class ChangesRequest {

    @Json(name = "changes")
    @Nullable
    private List<ChangesDto> changes;

    @NonNull
    public List<ChangesDto> getChanges() {
        // A missing or null "changes" key leaves the field null. The shared immutable
        // Collections.emptyList() is then stored, so callers must not add to the returned list.
        if (changes == null) {
            changes = Collections.emptyList();
        }
        return changes;
    }

    public void setChanges(@NonNull List<ChangesDto> changes) {
        this.changes = changes;
    }

    @Json(name = "delta_id")
    @Nullable
    private String deltaId;

    public void setDeltaId(@NonNull String deltaId) {
        this.deltaId = deltaId;
    }
}
