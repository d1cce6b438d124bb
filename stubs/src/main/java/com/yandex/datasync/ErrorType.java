// Stand-in for the maker's datasync client type `ErrorType` (residue `yd.ErrorType`): the kind
// of a failed sync operation. Own code written from its callers.
package com.yandex.datasync;

public enum ErrorType {
    HTTP_BAD_REQUEST,
    HTTP_UNAUTHORIZED,
    HTTP_NOT_FOUND,
    HTTP_CONFLICT,
    HTTP_PRECONDITION_FAILED,
    HTTP_TOO_MANY_REQUESTS,
    HTTP_INSUFFICIENT_STORAGE,
    HTTP_UNEXPECTED_ERROR,
    NOT_SYNCED,
    UNKNOWN
}
