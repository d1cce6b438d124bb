/*
 * Supplies the fixed title text for the AM experiments entry.
 */
package com.zennolix.android.ui.common.dev

object AmExperimentsTitle : () -> String {
    override fun invoke(): String = "AM experiments activity"
}
