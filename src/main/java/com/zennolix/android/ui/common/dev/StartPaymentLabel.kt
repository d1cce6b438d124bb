/*
 * Returns the fixed label start payment on every call.
 */
package com.zennolix.android.ui.common.dev

private object StartPaymentLabel : () -> String {
    override fun invoke() = "start payment"
}
