/*
 * Moshi-mapped reply to applying changes: a link (href, method, templated) and the resulting
 * revision.
 */
package com.yandex.datasync.internal.model.response;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

public class ApplyChangesResponse {

    @Json(name = "href")
    @Nullable
    private String href;

    @Json(name = "method")
    @Nullable
    private String method;

    @Json(name = "templated")
    private boolean templated;

    /**
     * Stays 0 when the JSON has no "revision" key; setRevision overwrites it locally.
     */
    @Json(name = "revision")
    private long revision;

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }
}
