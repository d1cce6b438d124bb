package com.yandex.xplat.common

public open class JSONSerializerError(message: String, platformError: Throwable? = null) : YSError(message, platformError) {
    private val _message: String

    /**
     * Returns the message exactly as passed to the constructor.
     */
    public override val message: String get() {
        return _message
    }

    init {
        _message = message
    }

    companion object Companion {
        /**
         * Uses the enum constant name, not JsonConversions.kindName as JSONParsingError does.
         */
        public fun kindError(kind: JsonValueType): JSONSerializerError {
            return JSONSerializerError("Unable to JSON-deserialize object: ${kind.name}")
        }

        /**
         * A null item shows as empty quotes: "".
         */
        public fun deserializeError(item: String? = null, inner: Throwable? = null): JSONSerializerError {
            return JSONSerializerError("Unable to JSON-deserialize object \"${item ?: ""}\"", inner)
        }

        /**
         * Only inner's message is copied into a new Throwable, so inner's type and stack trace are
         * not kept. A null inner gives a cause with a null message.
         */
        public fun serializeError(inner: Throwable?): JSONSerializerError {
            return JSONSerializerError("Unable to JSON-serialize object",
                    Throwable(inner?.message))
        }
    }
}
