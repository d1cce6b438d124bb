package miterel

import com.yandex.xplat.common.YSError

/**
 * Failure while a flag condition is evaluated: a bad operand type or format, an unknown variable
 * or operation.
 */
open class FlagEvaluationError(message: String) : YSError(message)
