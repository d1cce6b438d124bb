/*
 * Supplies the fixed title text "EnvInfo" for a menu entry.
 */
package com.zennolix.android.ui.common.dev

object EnvInfoTitle : () -> String {
    override fun invoke(): String = "EnvInfo"
}
