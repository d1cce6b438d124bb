// Stand-in for the maker's datasync client exception `http.NotFoundException`: a database or
// collection that does not exist. Own code written from its callers.
package com.yandex.datasync.internal.api.exceptions.http;

import com.yandex.datasync.internal.api.exceptions.BaseException;

public class NotFoundException extends BaseException {

    public NotFoundException(String message) {
        super(message);
    }
}
