package com.yandex.xplat.payment.sdk

/**
 * Apple Pay's processing, which PaymentFacade takes beside Google Pay's. Android has none: every
 * caller passes null, and the facade calls no member of it.
 */
interface ApplePayProcessing
