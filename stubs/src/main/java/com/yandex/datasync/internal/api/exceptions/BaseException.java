// Stand-in for the maker's datasync client exception `BaseException`: the checked base of the
// errors the local store reports. Own code written from its callers.
package com.yandex.datasync.internal.api.exceptions;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
