/*
 * Supplies the fixed title text for the SubscriptionsWidget dialog request entry.
 */
package com.zennolix.android.ui.common.dev

object SubscriptionsWidgetTitle : () -> String {
    override fun invoke(): String = "Request SubscriptionsWidget Dialog"
}
