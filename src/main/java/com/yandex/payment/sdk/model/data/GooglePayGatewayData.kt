package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The gateway and the merchant id at that gateway that Google Pay tokenizes for.
 */
@Parcelize
data class GooglePayGatewayData(val gatewayId: String, val gatewayMerchantId: String) : Parcelable
