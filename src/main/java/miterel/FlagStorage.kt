/*
 * Asynchronous contract: store takes a raw JSON response, and activate yields ParsedFlags.
 */
package miterel

import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Promise

interface FlagStorage {
    fun store(storeRawResponse: JsonNode): Promise<Unit>
    fun activate(): Promise<ParsedFlags>
}
