// Stand-in for the maker's div runtime type `DivStatePath` (residue `mf.f_2`): the path of state
// ids down to a block. Own code written from its callers.
package com.yandex.div.core.state

data class DivStatePath(val topLevelStateId: Long, val states: List<Pair<String, String>> = emptyList())
