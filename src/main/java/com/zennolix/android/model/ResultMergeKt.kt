package com.zennolix.android.model

import ak.u_2

/**
 * Falls back to [DataManager.ResultStatus.ERROR] on failure and merges every result with [inputResult].
 */
fun u_2<DataManager.ResultStatus>.mergeOnError(inputResult: DataManager.ResultStatus): u_2<DataManager.ResultStatus> =
    onErrorReturnItem(DataManager.ResultStatus.ERROR)
        .map { it.merge(inputResult) }
