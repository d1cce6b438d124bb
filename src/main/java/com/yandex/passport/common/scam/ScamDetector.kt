package com.yandex.passport.common.scam

object ScamDetector {

    // Nothing in the tree names a scam condition, so the metrics identifiers are always asked for.
    fun isScam(): Boolean = false
}
