/*
 * Singleton UNKNOWN-type error for operations that finish without a result.
 */
package app.datasync

import datasync.data.DataSyncError2
import com.yandex.datasync.ErrorType

object EmptyResultError :
    DataSyncError2(ErrorType.UNKNOWN, "Operation completed without result")
