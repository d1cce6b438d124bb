/*
 * One record: record id, collection id, revision and its field list. Identity in equals and
 * hashCode rests only on the record and collection ids.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

public class RecordDto {

    @Nullable
    public String getCollectionId() {
        return collectionId;
    }

    @Json(name = "record_id")
    @Nullable
    private String recordId;

    @Json(name = "collection_id")
    @Nullable
    private String collectionId;

    @Json(name = "revision")
    private long revision;

    @Json(name = "fields")
    @Nullable
    private List<FieldDto> fields;

    @NonNull
    public List<FieldDto> getFields() {
        if (fields == null) {
            fields = Collections.emptyList();
        }
        return fields;
    }

    public RecordDto() {
    }

    /**
     * Revision and fields are ignored here. Two copies of the same record at different revisions,
     * or with different fields, compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        RecordDto recordDto = (RecordDto) o;

        if (recordId != null ? !recordId.equals(recordDto.recordId) : recordDto.recordId != null)
            return false;
        return collectionId != null ? collectionId.equals(recordDto.collectionId) : recordDto.collectionId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals, so records that differ only by revision or fields land
        // in the same hash bucket.
        int result = recordId != null ? recordId.hashCode() : 0;
        result = 31 * result + (collectionId != null ? collectionId.hashCode() : 0);
        return result;
    }

    /**
     * The field list is stored as passed. A null list is later turned into an empty one by
     * getFields.
     */
    public RecordDto(String recordId, String collectionId, List<FieldDto> fields, long revision) {
        this.recordId = recordId;
        this.collectionId = collectionId;
        this.fields = fields;
        this.revision = revision;
    }

    @Nullable
    public String getRecordId() {
        return recordId;
    }

    public long getRevision() {
        return revision;
    }

    /**
     * Fields are left out of the output; only ids and revision are printed.
     */
    @Override
    public String toString() {
        return "RecordDto{" +
                "recordId='" + recordId + '\'' +
                ", collectionId='" + collectionId + '\'' +
                ", revision=" + revision +
                '}';
    }
}
