package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Result3

/**
 * The answer to a CardBinRequest: whether the card's bin takes Spasibo bonuses.
 */
internal class CardBinResponse(val isValid: Boolean) {
    companion object {
        // The tree names no key for it; "is_valid" follows the field name, and an absent one is false.
        fun parse(item: JsonNode): Result3<CardBinResponse> {
            return JsonConversions.decodeJSONItem(item) { json ->
                CardBinResponse(json.requireMap().getBooleanOrDefault("is_valid", false))
            }
        }
    }
}
