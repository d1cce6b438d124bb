package com.zennolix.android.model

import com.zennolix.android.model.NetworkLoader as DataManager
import io.reactivex.Single

/**
 * Falls back to [DataManager.ResultStatus.ERROR] on failure and merges every result with [inputResult].
 */
fun Single<DataManager.ResultStatus>.mergeOnError(inputResult: DataManager.ResultStatus): Single<DataManager.ResultStatus> =
    onErrorReturnItem(DataManager.ResultStatus.ERROR)
        .map { it.merge(inputResult) }
