/*
 * Holds a retry count and a last scan time, read and written as JSON through Moshi.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadInfo(
    val retryNum: Int,
    val lastScanTime: Long
)
