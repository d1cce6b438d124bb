/*
 * One delta entry: the inherited change list plus the revision it produces and the revision it was
 * based on.
 */
package com.yandex.datasync.internal.model.response;

import com.squareup.moshi.Json;
import com.yandex.datasync.internal.model.request.ChangesRequest;

public class DeltaItemDto extends ChangesRequest {

    @Json(name = "revision")
    private long revision;

    /**
     * Read from "base_revision"; it has a setter but no getter.
     */
    @Json(name = "base_revision")
    private long baseRevision;

    public long getRevision() {
        return revision;
    }

    public void setBaseRevision(long baseRevision) {
        this.baseRevision = baseRevision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }
}
