/*
 * Pairs a list of cart items with a list of custom cart items, which are read and written as one
 * JSON object.
 */
package com.zennolix.android.dto

import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShareobDataDto(
        val items: List<DataSyncCartItem>,
        val customItems: List<DataSyncCustomCartItem>
)
