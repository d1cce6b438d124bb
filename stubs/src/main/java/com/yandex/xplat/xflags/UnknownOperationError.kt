// Stand-in for an error of the maker's xflags library (not served): a condition holds an operation
// that the parser does not know. Own code, written from the miterel callers.
package com.yandex.xplat.xflags

import miterel.FlagEvaluationError

class UnknownOperationError(operation: String) : FlagEvaluationError("Unknown operation: $operation")
