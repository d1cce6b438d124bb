// Stand-in for the maker's datasync client exception `NotSyncedException`: a database that was
// never synced to the device. Own code written from its callers.
package com.yandex.datasync.internal.api.exceptions;

public class NotSyncedException extends BaseException {

    public NotSyncedException(String message) {
        super(message);
    }
}
