package com.yandex.xplat.payment.sdk

/**
 * Names of the payment SDK's analytics events.
 */
enum class PaymentEvents(val value: String) {
    SDK_EVENT("sdk_event"),
    PAYMENT_OPTION("payment_option"),
    SESSION_PAUSED("session_paused"),
    SESSION_RESUMED("session_resumed"),
    PAYMENT_INIT("payment_init"),
    PAYMENT_SCREEN_SHOWN("payment_screen_shown"),
    BIND_SCREEN_SHOWN("bind_screen_shown"),
    CLICK_BACK("click_back"),
    STRATEGY_URL_PROCESSED("strategy_url_processed"),
    SHOW_3DS("show_3ds"),
    POLLING_SUCCEEDED("polling_succeeded"),
    POLLING_FAILED("polling_failed"),
    POLLING_CANCELLED("polling_cancelled"),
    NEW_CARD_PAYMENT("new_card_payment"),
    NEW_CARD_PAYMENT_WITH_AMOUNT("new_card_payment_with_amount"),
    STORED_CARD_PAYMENT("stored_card_payment"),
    STORED_CARD_PAYMENT_WITH_AMOUNT("stored_card_payment_with_amount"),
    STRATEGY_PAYMENT("strategy_payment"),
    GOOGLE_PAY_PAYMENT("google_pay_payment"),
    CREATE_GOOGLE_PAY_PAYMENT("create_google_pay_payment"),
    GOOGLE_PAY_STARTED("google_pay_started"),
    GOOGLE_PAY_TOKEN_RECEIVED("google_pay_token_received"),
    GOOGLE_PAY_FAILED("google_pay_failed"),
    UNBIND_CARD("unbind_card"),
    BIND_EXISTING_CARD("bind_existing_card"),
    NEW_CARD_BINDING_STARTED("new_card_binding_started"),
    BIND_NEW_CARD("bind_new_card"),
    BIND_ENCRYPTED_CARD("bind_encrypted_card"),
    BINDING_ID_RECEIVED("binding_id_received"),
    VERIFY_BINDING("verify_binding"),
    PURCHASE_TOKEN_RECEIVED("purchase_token_received"),
    POLL_BINDING_STATUS("poll_binding_status"),
    AVAILABLE_METHODS("available_methods"),
    HIDE_3DS("hide_3ds")
}
