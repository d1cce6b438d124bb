package com.yandex.xplat.common

/**
 * message is non-null. The cause is optional and goes to RuntimeException.
 */
public open class YSError(override val message: String, cause: Throwable? = null) : RuntimeException(message, cause)
