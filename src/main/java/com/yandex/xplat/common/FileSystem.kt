/*
 * Forwards file requests to a FileOperations implementation, packing plain flags into
 * CreateOptions, CreateOptions2, ReadRange and WriteOptions. The directory provider and path
 * joiner are held only for callers to use. ensureDirectory is the one composed call: an existence
 * check followed, when needed, by a creation through createDirectory.
 */
package com.yandex.xplat.common

open class FileSystem(
    val directories: DirectoryProvider,
    val path: PathJoiner,
    private val implementation: FileOperations
) {
    open fun exists(path: String): Promise<Boolean> {
        return implementation.exists(path)
    }

    /**
     * Resolves with unit if the path already exists, otherwise creates it together with any
     * missing parent directories.
     */
    open fun ensureDirectory(path: String): Promise<Unit> {
        return exists(path).flatMap { exists ->
            if (exists) {
                return@flatMap AsyncResults.success(ResultFactory.unit())
            } else {
                return@flatMap createDirectory(path, true)
            }
        }
    }

    open fun createDirectory(path: String, createIntermediates: Boolean): Promise<Unit> {
        return implementation.createDirectory(path, CreateOptions(createIntermediates))
    }

    open fun copy(source: String, destination: String, createIntermediates: Boolean, overwrite: Boolean): Promise<Unit> {
        return implementation.copy(source, destination, CreateOptions2(createIntermediates, overwrite))
    }

    /**
     * Null position and length are passed through unchanged inside ReadRange.
     */
    open fun readAsString(path: String, encoding: Encoding = Encoding.Utf8, position: Long? = null, length: Long? = null): Promise<String> {
        return implementation.readString(path, ReadRange(position, length, encoding))
    }

    open fun writeString(path: String, contents: String, encoding: Encoding, overwrite: Boolean): Promise<Unit> {
        return implementation.writeString(path, contents, WriteOptions(overwrite, encoding))
    }
}
