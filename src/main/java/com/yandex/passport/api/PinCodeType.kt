package com.yandex.passport.api

/**
 * Types of codes and tracks, with their string values
 */
public enum class PinCodeType(internal val value: String) {
    /**
     * value is internal and need not match the constant name, as GIMAP_TRACK shows.
     */
    DISK_PIN_CODE("disk_pin_code"),
    MAIL_PIN_CODE("mail_pin_code"),
    DIRECT_PIN_CODE("direct_pin_code"),
    INVEST_PIN_CODE("invest_pin_code"),
    BANK_PIN_CODE("bank_pin_code"),
    BANK_PIN_CODE_V2("bank_pin_code_v2"),
    GIMAP_TRACK("generic_imap_settings"),
    MAILISH_SOCIAL_CODE("mailish_social_code"),
}
