// Stand-in for an error of the maker's xflags library (not served): a condition names a variable
// that is not among the condition parameters. Own code, written from the miterel callers.
package com.yandex.xplat.xflags

import miterel.FlagEvaluationError

class MissingVariableError(name: String) : FlagEvaluationError("Missing variable: $name")
