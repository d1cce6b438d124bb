package com.yandex.xplat.payment.sdk

/**
 * The PaymentKit calls that are written into the diary; the name is sent as the method of an
 * SDK event (see BridarelBuilder).
 */
enum class DiaryEvent {
    PAY,
    SELECT,
    SELECT_AND_PAY,
    CONTINUE_PAYMENT,
    FINISH_PAYMENT,
    FAILED_PAYMENT,
    UPDATE_SELECT_OPTIONS,
    UPDATE_SELECT_BUTTON,
    CARD_BIND,
    VERIFY_CARD,
    PREPARE_CARD,
    BIND_GOOGLE_PAY,
    BIND_GOOGLE_TOKEN,
    DISMISS
}
