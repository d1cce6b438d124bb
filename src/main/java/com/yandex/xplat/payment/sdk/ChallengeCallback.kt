/*
 * Implementers receive a parsed URL through process and handle the challenge step.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.ParsedUrl

internal interface ChallengeCallback {
    fun process(url: ParsedUrl)
}
