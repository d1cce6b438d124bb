/*
 * UI hooks: show3ds gets the parsed redirect URL, and hide3ds takes nothing.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.ParsedUrl

interface ThreeDsCallback {
    fun show3ds(url: ParsedUrl)
    fun hide3ds()
}
