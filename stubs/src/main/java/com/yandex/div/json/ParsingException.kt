// Stand-in for the maker's div runtime type `ParsingException`: a div card JSON that can't be
// read. Own code written from its callers.
package com.yandex.div.json

class ParsingException(message: String, cause: Throwable? = null, val json: String? = null) :
    RuntimeException(message, cause) {

    companion object {
        /** A card whose content is invalid (residue `wg.h_2.b`). */
        @JvmStatic
        fun invalidValue(message: String, json: String): ParsingException = ParsingException(message, json = json)
    }
}
