// Stand-in for an error of the maker's xflags library (not served): an operator got operands of
// types it cannot combine. Own code, written from the miterel callers.
package com.yandex.xplat.xflags

import miterel.FlagEvaluationError
import miterel.ValueType

class IncompatibleTypesError(type1: ValueType, type2: ValueType) :
    FlagEvaluationError("Incompatible types: $type1 and $type2")
