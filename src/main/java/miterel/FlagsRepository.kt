/*
 * Fetches flags over the network and stores the response JSON only after it passes the shape check
 * in parseRawFlags.
 */
package miterel

import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.PlatformInfo
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.AsyncResults

open class FlagsRepository(
    private val network: NetworkClient,
    private val flagsStore: FlagStorage
) {

    open fun fetchFlags(
        handler: String,
        uuid: String,
        platform: PlatformInfo,
        conditionParameters: Map<String, Value>,
        deviceId: String?
    ): Promise<Unit> {
        // The response is only checked here and is not kept in parsed form; the item handed to the
        // store is the original JSON.
        return network.perform(FlagsRequest(handler, uuid, platform, conditionParameters, deviceId)).flatMap { json ->
            if (parseRawFlags(json) == null) {
                // A badly shaped response rejects the returned promise, with the full JSON text in
                // the message, and nothing is stored.
                AsyncResults.reject(YSError("JSON Item parsing failed for entity FlagsResponseWithRawItems:\n" + JsonConversions.toJsonString(json)))
            } else {
                flagsStore.store(json)
            }
        }
    }
}
