package com.zennolix.android.data.datasync

import datasync.data.DataSyncError2
import com.yandex.datasync.ErrorType

class DataSyncError(message: String, errors: List<DataSyncError2>) : Exception("${message}: $errors") {
    /**
     * Only the distinct types are kept, so repeated errors of one type count once.
     */
    private val errorTypes: Set<ErrorType> = errors.map { it.errorType }.toSet()

    /**
     * Returns `true` if an error of the specified type has occurred.
     */
    fun hasErrorType(errorType: ErrorType): Boolean = errorTypes.contains(errorType)
}
