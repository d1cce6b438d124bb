/*
 * Database metadata that is either parsed by Moshi from the server JSON or built from a local
 * DatabaseCursor row. It adds two fields the server does not send under @Json names: a local
 * synced flag and a change type. Getters expose the values; only synced and revision can be
 * changed afterwards.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.yandex.datasync.internal.model.DatabaseChangeType;

import datasync.cursor.DatabaseCursor;

public class DatabaseDto {

    @Json(name = "records_count")
    private int recordsCount;

    @Json(name = "title")
    @Nullable
    private String title;

    @Json(name = "size")
    private long size;

    @Json(name = "database_id")
    @Nullable
    private String databaseId;

    @Json(name = "created")
    @Nullable
    private String created;

    @Json(name = "modified")
    @Nullable
    private String modified;

    @Json(name = "revision")
    private long revision;

    /**
     * Moshi skips transient fields, so synced is never read from or written to JSON and starts
     * false on parsed instances.
     */
    private transient boolean synced;
    private DatabaseChangeType databaseChangeType;

    /**
     * Used when Moshi builds instances from JSON; all fields keep their defaults until filled.
     */
    public DatabaseDto() {
    }

    /**
     * Copies one cursor row field by field. Synced takes the cursor's full-snapshot flag, so a row
     * holding a full snapshot yields synced == true.
     */
    public DatabaseDto(@NonNull DatabaseCursor databaseCursor) {
        this.recordsCount = databaseCursor.getRecordsCount();
        this.created = databaseCursor.getCreated();
        this.modified = databaseCursor.getModified();
        this.databaseId = databaseCursor.getDatabaseId();
        this.title = databaseCursor.getTitle();
        this.size = databaseCursor.getSize();
        this.revision = databaseCursor.getRevision();
        this.synced = databaseCursor.isFullSnapshot();
        this.databaseChangeType = databaseCursor.getChangeType();
    }

    @Nullable
    public String getCreated() {
        return created;
    }

    public DatabaseChangeType getDatabaseChangeType() {
        return databaseChangeType;
    }

    @Nullable
    public String getDatabaseId() {
        return databaseId;
    }

    @Nullable
    public String getModified() {
        return modified;
    }

    public int getRecordsCount() {
        return recordsCount;
    }

    public long getRevision() {
        return revision;
    }

    public long getSize() {
        return size;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }
}
