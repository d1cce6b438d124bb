// Stand-in for the maker's div runtime type `DivDataTag` (residue `xe.a_2`): the key a card is
// shown under. Own code written from its callers.
package com.yandex.div

data class DivDataTag(val id: String)
