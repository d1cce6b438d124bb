/*
 * Moshi-mapped change to one record: collection and record ids, the record-level change type and
 * the list of field changes. Only the list getter supplies a default; the other getters may return
 * null.
 */
package com.yandex.datasync.internal.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

public class ChangesDto {

    @Json(name = "collection_id")
    @Nullable
    private String collectionId;

    @Json(name = "record_id")
    @Nullable
    private String recordId;

    @Json(name = "change_type")
    @Nullable
    private RecordChangeType changeType;

    @Json(name = "changes")
    @Nullable
    private List<ChangeDto> changeList;

    /**
     * A missing "changes" key is replaced once by Collections.emptyList() and stored, so later
     * calls return the same instance. That list is immutable and add throws
     * UnsupportedOperationException, so code that needs to append must call setChangeList first.
     */
    @NonNull
    public List<ChangeDto> getChangeList() {
        if (changeList == null) {
            changeList = Collections.emptyList();
        }
        return changeList;
    }

    @Nullable
    public RecordChangeType getChangeType() {
        return changeType;
    }

    @Nullable
    public String getCollectionId() {
        return collectionId;
    }

    @Nullable
    public String getRecordId() {
        return recordId;
    }

    public void setChangeList(@NonNull List<ChangeDto> changeList) {
        this.changeList = changeList;
    }

    public void setChangeType(@Nullable RecordChangeType changeType) {
        this.changeType = changeType;
    }

    public void setCollectionId(@NonNull String collectionId) {
        this.collectionId = collectionId;
    }

    public void setRecordId(@NonNull String recordId) {
        this.recordId = recordId;
    }
}
