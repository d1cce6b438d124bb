package com.yandex.xplat.payment.sdk

/**
 * The merchant application's ids that initialize a payment: psuid, tsid and the merchant's app
 * id; each may be absent.
 */
class PaymentParams(val psuid: String?, val tsid: String?, val merchantAppId: String?)
