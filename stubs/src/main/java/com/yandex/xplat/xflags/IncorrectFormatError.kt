// Stand-in for an error of the maker's xflags library (not served): a value, such as a version,
// is not in the form that its comparison needs. Own code, written from the miterel callers.
package com.yandex.xplat.xflags

import miterel.FlagEvaluationError
import miterel.Value

class IncorrectFormatError(value: Value) :
    FlagEvaluationError("Incorrect format of ${value.type} value: ${value.rawValue()}")
