package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonConversionsToday
import com.yandex.xplat.common.parseInt

public class ExpiryDateValidator(private val today : JsonConversionsToday = JsonConversionsToday()) : Validator<ViewPool>() {
    override fun validate(field: ViewPool): CustomErrorMessage? {
        val centurylessY = today.year % 100
        // The +1 puts today.month on the same 1–12 scale as the card month.
        val centurylessM = today.month + 1

        // if we cannot determine it, then it's not a correct value
        val valueY = parseInt(field.year) ?: 0
        val valueM = parseInt(field.month) ?: 0

        // Assume card is valid for up to 50 years ahead
        if (valueY < centurylessY || valueY > centurylessY + 50) {
            return CustomErrorMessage.factory.default
        }
        if (valueM > 12 || valueM < 1) {
            return CustomErrorMessage.factory.default
        }
        // In the current year, the card month must not be earlier than today's, so the current
        // month itself still passes.
        if (valueY == centurylessY && valueM < centurylessM) {
            return CustomErrorMessage.factory.default
        }
        return null
    }
}
