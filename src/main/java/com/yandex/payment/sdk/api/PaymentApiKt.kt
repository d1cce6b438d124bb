@file:JvmName("PaymentApiKt")

package com.yandex.payment.sdk.api

/**
 * Russian region id constant
 */
const val REGION_ID_RUSSIA = 225
