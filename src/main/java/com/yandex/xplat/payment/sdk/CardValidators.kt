package com.yandex.xplat.payment.sdk

/**
 * Groups five validators, one each for card number, expiry, CVN, email and phone, for code that
 * checks card-entry fields.
 */
open class CardValidators(val numberValidator: Validator<CvvField>,
                          val expirationDateValidator: Validator<ViewPool>,
                          val cvnValidator: Validator<StatusMessage>,
                          val emailValidator: Validator<EmailValidator>,
                          val phoneValidator: Validator<StringPaymentOption>)
