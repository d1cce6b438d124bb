// Stand-in for the maker's div2 model type `DivTemplate` (residue `jh.xc0`): the element type of
// a templates container. Own code written from its callers.
package com.yandex.div2

class DivTemplate private constructor()
