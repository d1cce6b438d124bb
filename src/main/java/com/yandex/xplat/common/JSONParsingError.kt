package com.yandex.xplat.common

/**
 * The constructor is private, so instances come only from the factories below. Each one embeds the
 * full JSON text of the item.
 */
public open class JSONParsingError private constructor(message: String) : YSError(message) {
    companion object Companion {
        /**
         * Only the message of the nested error is kept, not the error itself as a cause.
         */
        public fun deserializeError(item: JsonNode, error: YSError): JSONParsingError {
            return JSONParsingError("Failed to deserialize JSONItem: \"${JsonConversions.toJsonString(item)}\"" +
                    ", error: \"${error.message}\"")
        }

        /**
         * The whole item is serialized into the message, so a large map gives a message just as
         * large.
         */
        public fun queryError(item: JsonNode, key: String, target: JsonValueType): JSONParsingError {
            return JSONParsingError("Failed to query MapJSONItem for key \"$key\"" +
                    " of kind \"${JsonConversions.kindName(target)}\"" +
                    ", json: \"${JsonConversions.toJsonString(item)}\"")
        }

        public fun castError(item: JsonNode, target: JsonValueType): JSONParsingError {
            return JSONParsingError("Failed to cast JSONItem of kind \"${JsonConversions.kindName(item.kind)}\" " +
                    "to kind \"${JsonConversions.kindName(target)}\"" +
                    ", json: \"${JsonConversions.toJsonString(item)}\"")
        }

        /**
         * error is any value, so its toString() becomes the quoted text.
         */
        public fun unknownError(item: JsonNode, error: Any): JSONParsingError {
            return JSONParsingError("Failed to deserialize JSONItem: \"${JsonConversions.toJsonString(item)}\""
                    + ", unkown error: \"${error}\"")
        }
    }
}
