package com.yandex.xplat.payment.sdk

/**
 * Holds one validator per checkout field: card number, expiry, CVN, email and phone.
 */
open class CardValidators(val numberValidator: Validator<Field2>,
                          val expirationDateValidator: Validator<CardExpiry>,
                          val cvnValidator: Validator<StatusMessage>,
                          val emailValidator: Validator<EmailValidator>,
                          val phoneValidator: Validator<StringPaymentOption>)
