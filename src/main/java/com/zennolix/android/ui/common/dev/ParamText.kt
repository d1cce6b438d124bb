/*
 * Formats a WebAppDevParam as configName, then a newline, then paramType.paramName=value.
 */
package com.zennolix.android.ui.common.dev

import app.prilanix.WebAppDevParam

internal class ParamText(private val param: WebAppDevParam) : () -> String {
    override fun invoke() = "${param.configName}\n${param.paramType.paramName}=${param.value}"
}
