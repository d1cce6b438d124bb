package com.yandex.xplat.payment.sdk

/**
 * Parameter keys of the payment SDK's analytics events.
 */
open class EventKeys {
    companion object {
        fun methodKey(): String = "method"
        fun sourceKey(): String = "source"
        fun targetKey(): String = "target"
        fun methodTypeKey(): String = "method_type"
        fun isSelectedKey(): String = "is_selected"
        fun reasonKey(): String = "reason"
        fun cardIdKey(): String = "card_id"
        fun bindingIdKey(): String = "binding_id"
        fun purchaseTokenKey(): String = "purchase_token"
        fun maskedCardNumberKey(): String = "masked_card_number"
        fun bindingModeKey(): String = "binding_mode"
        fun preselectedKey(): String = "preselected"
    }
}
