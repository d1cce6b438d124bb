package com.yandex.xplat.common

/**
 * Only unexpectedError passes a cause. The other factories build a message with the path quoted
 * and no platform error.
 */
public open class FileSystemError(message: String, platformError: Throwable? = null) : YSError(message, platformError) {
    companion object Companion {
        public fun alreadyExists(path: String): YSError {
            return FileSystemError("File item already exists at destination path: '$path'")
        }

        public fun unreadable(path: String): YSError {
            return FileSystemError("File item at path could not be read: '$path'")
        }

        public fun genericError(path: String): YSError {
            return FileSystemError("File item at path could not be processed: '$path'")
        }

        public fun missing(path: String): YSError {
            return FileSystemError("File item is missing at path: '$path'")
        }

        /**
         * The inner throwable defaults to null, giving an error with no cause.
         */
        public fun unexpectedError(path: String, inner: Throwable? = null): YSError {
            return FileSystemError("Received unexpected error when accessing file item at path: '$path'",
                    inner)
        }
    }
}
