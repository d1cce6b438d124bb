/*
 * Full database snapshot: the records wrapper plus database metadata (id, timestamps, size,
 * revision, record count). It is filled by Moshi or through setters. setRecords keeps recordsCount
 * in step with the records it is given, while setRecordsCount can set the count on its own.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class SnapshotResponse {

    @Json(name = "records")
    @Nullable
    private RecordsDto records;

    @Json(name = "records_count")
    private long recordsCount;

    @Json(name = "created")
    @Nullable
    private String created;

    @Json(name = "modified")
    @Nullable
    private String modified;

    @Json(name = "database_id")
    @Nullable
    private String databaseId;

    @Json(name = "revision")
    private long revision;

    @Json(name = "size")
    private long size;

    /**
     * Derives the count from the wrapper's list. Three items give recordsCount 3; a null wrapper
     * gives 0, and a wrapper with no items gives 0 through getItems.
     */
    public void setRecords(@Nullable RecordsDto records) {
        this.records = records;
        this.recordsCount = records == null ? 0 : records.getItems().size();
    }

    @Nullable
    public RecordsDto getRecords() {
        return records;
    }

    public long getRevision() {
        return revision;
    }

    public void setCreated(@Nullable String created) {
        this.created = created;
    }

    public void setDatabaseId(@Nullable String databaseId) {
        this.databaseId = databaseId;
    }

    public void setModified(@Nullable String modified) {
        this.modified = modified;
    }

    /**
     * Overwrites the count without checking it against records. A later setRecords call replaces
     * it again.
     */
    public void setRecordsCount(int recordsCount) {
        this.recordsCount = recordsCount;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }
}
