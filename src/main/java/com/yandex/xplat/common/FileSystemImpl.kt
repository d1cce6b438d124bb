/*
 * Provides asynchronous file operations on Android on top of java.io.File and Kotlin file
 * extensions. Each public method passes a private helper to fromInvocation together with a
 * dedicated executor and a default dispatcher. Each helper returns a Result3 holding either a
 * value or a YSError. Each helper wraps its work in a catch of Throwable that maps to
 * FileSystemError.unexpectedError, so failures come back as values rather than being thrown. Copy
 * and move both call ensureParentDirectory to check or create the destination's parent before any
 * data is written.
 */
package com.yandex.xplat.common

import android.content.Context
import android.util.Base64
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class FileSystemImpl(context: Context) : FileOperations, DirectoryProvider {
    /**
     * App-private files directory, read once at construction and returned as the root directory.
     */
    private val filesPath: String = context.filesDir.absolutePath
    private val cachePath: String = context.cacheDir.absolutePath
    private val executor = ExecutorServiceWrapper.create("FileSystemExecutor")
    private val dispatcher = ExecutorServiceWrapper.DefaultExecutorService()

    override fun getRootDirectory(): String {
        return filesPath
    }

    /**
     * Returns null when the parent of path is already a directory or has just been created.
     * Otherwise it returns an error: genericError when the parent is not a directory or mkdirs
     * fails, missing when the parent is absent and createIntermediates is false, and
     * unexpectedError on a throw. Example: for a/b/c.txt with no a/b and createIntermediates true,
     * both a and a/b are created.
     */
    private fun ensureParentDirectory(path: String, createIntermediates: Boolean): YSError? {
        val parent = File(path).parentFile
        try {
            if (parent.exists()) {
                if (!parent.isDirectory) {
                    return FileSystemError.genericError(parent.getAbsolutePath())
                }
                return null
            }
            if (createIntermediates) {
                if (!parent.mkdirs()) {
                    return FileSystemError.genericError(parent.getAbsolutePath())
                }
            } else {
                return FileSystemError.missing(parent.getAbsolutePath())
            }
        } catch (e: Throwable) {
            return FileSystemError.unexpectedError(parent.getAbsolutePath(), e)
        }
        return null
    }

    /**
     * Anything already at path, whether a file or a directory, gives alreadyExists. With
     * createIntermediates false, mkdir returns false when the parent is missing, which gives
     * genericError; mkdirs builds the whole chain instead.
     */
    private fun createDirectory2(path: String, parameters: CreateOptions): Result3<Unit> {
        val entry = File(path)
        try {
            if (entry.exists()) {
                return Result3(null, FileSystemError.alreadyExists(path))
            }
            val result = if (parameters.createIntermediates) {
                entry.mkdirs()
            } else {
                entry.mkdir()
            }
            return if (result)
                Result3(Unit, null)
            else
                Result3(null, FileSystemError.genericError(path))
        } catch (e: Throwable) {
            return Result3(null, FileSystemError.unexpectedError(path, e))
        }
    }

    /**
     * Checks run in a fixed order: the source must exist, then an existing destination is refused
     * unless overwrite allows deleting it, then the parent is checked or created. Only after all
     * of these is renameTo tried.
     */
    private fun moveFile(source: String, destination: String, parameters: CreateOptions2): Result3<Unit> {
        val sourceFile = File(source)
        val destinationFile = File(destination)

        try {
            if (!sourceFile.exists()) {
                return Result3(null, FileSystemError.missing(source))
            }

            if (destinationFile.exists()) {
                if (!parameters.overwrite) {
                    return Result3(null, FileSystemError.alreadyExists(destination))
                }
                // Overwriting: the existing destination is removed first
                if (!destinationFile.delete()) {
                    return Result3(null, FileSystemError.genericError(destination))
                }
            }

            val error = ensureParentDirectory(destination, parameters.createIntermediates)
            if (error != null) {
                return Result3(null, error)
            }

            if (sourceFile.renameTo(destinationFile)) {
                return Result3(Unit, null)
            }

            // Rename failed: fall back to copying and deleting the source
            if (!sourceFile.copyRecursively(destinationFile)) {
                return Result3(null, FileSystemError.genericError(source))
            }
            // The source is removed only after copyRecursively reports a complete copy, so a
            // failed copy leaves the source in place.
            if (!sourceFile.deleteRecursively()) {
                return Result3(null, FileSystemError.genericError(source))
            }
            return Result3(Unit, null)
        } catch (e: Throwable) {
            // On a throw, whatever reached the destination is deleted best-effort. A failure of
            // that cleanup is swallowed so that the first error is the one reported.
            try {
                destinationFile.deleteRecursively()
            } catch (e1: Throwable) {
            }
            return Result3(null, FileSystemError.unexpectedError(destination, e))
        }
    }

    /**
     * A directory is reported as unreadable, not missing. position is passed to skip on the raw
     * FileInputStream, so it counts bytes, not characters, and length is given to a
     * LimitedInputStream wrapping that same byte stream before any decoding.
     */
    private fun readFile(path: String, parameters: ReadRange): Result3<String> {
        val entry = File(path)
        val contentsEncoding = parameters.encoding
        try {
            if (!entry.exists()) {
                return Result3(null, FileSystemError.missing(path))
            }
            if (entry.isDirectory) {
                return Result3(null, FileSystemError.unreadable(path))
            }
            var stream: InputStream = FileInputStream(entry)
            parameters.position?.let { stream.skip(it) }
            parameters.length?.let { stream = LimitedInputStream(stream, it) }

            val string = when (contentsEncoding) {
                Encoding.Base64 -> {
                    // Reads every remaining byte. NO_WRAP makes the Base64 result one line with no
                    // line breaks.
                    val input = if (stream is BufferedInputStream) stream else BufferedInputStream(stream, 8192)
                    val bytes = input.use { it.readBytes() }
                    Base64.encodeToString(bytes, Base64.NO_WRAP)
                }
                else -> {
                    val targetCharset = charsetOf(contentsEncoding) ?: StandardCharsets.UTF_8
                    val reader = BufferedReader(InputStreamReader(stream, targetCharset), 8192)
                    // use closes the reader, and through it the underlying file stream, once the
                    // text is read.
                    reader.use { it.readText() }
                }
            }
            return Result3(string, null)
        } catch (e: Throwable) {
            return Result3(null, FileSystemError.unexpectedError(path, e))
        }
    }

    /**
     * An existing entry that is not a regular file, such as a directory, gives alreadyExists even
     * when overwrite is true. Parent directories are not created here, so a missing parent makes
     * opening the stream throw, which gives unexpectedError.
     */
    private fun writeFile(path: String, contents: String, parameters: WriteOptions): Result3<Unit> {
        val entry = File(path)
        val contentsEncoding = parameters.encoding
        try {
            if (entry.exists()) {
                if (!entry.isFile || !parameters.overwrite) {
                    return Result3(null, FileSystemError.alreadyExists(path))
                }
                // Overwriting: the old file is removed first
                if (!entry.delete()) {
                    return Result3(null, FileSystemError.genericError(path))
                }
            }

            when (contentsEncoding) {
                Encoding.Base64 -> {
                    // Malformed Base64 text makes decode throw IllegalArgumentException, which the
                    // catch reports as unexpectedError.
                    val bytes = Base64.decode(contents, Base64.DEFAULT)
                    val output = entry.outputStream().buffered(8192)
                    output.use { it.write(bytes) }
                }
                else -> {
                    val targetCharset = charsetOf(contentsEncoding) ?: StandardCharsets.UTF_8
                    // use flushes and closes the buffered writer chain, so the encoded text
                    // reaches the file.
                    val output = entry.outputStream().writer(targetCharset).buffered(8192)
                    output.use { it.write(contents) }
                }
            }
            return Result3(Unit, null)
        } catch (e: Throwable) {
            return Result3(null, FileSystemError.unexpectedError(path, e))
        }
    }

    /**
     * Any throw from the check, such as a SecurityException, is reported as false rather than as
     * an error.
     */
    private fun fileExists(path: String): Boolean {
        try {
            val entry = File(path)
            return entry.exists()
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * Unlike moveFile, an existing destination is not deleted first. With overwrite true,
     * copyRecursively replaces conflicting entries itself, and a source directory is copied
     * together with its contents.
     */
    private fun copyFile(source: String, destination: String, parameters: CreateOptions2): Result3<Unit> {
        val sourceFile = File(source)
        val destinationFile = File(destination)
        try {
            if (!sourceFile.exists()) {
                return Result3(null, FileSystemError.missing(source))
            }
            if (destinationFile.exists() && !parameters.overwrite) {
                return Result3(null, FileSystemError.alreadyExists(destination))
            }
            val error = ensureParentDirectory(destination, parameters.createIntermediates)
            if (error != null) {
                return Result3(null, error)
            }
            if (!sourceFile.copyRecursively(destinationFile, parameters.overwrite)) {
                return Result3(null, FileSystemError.genericError(source))
            }
            return Result3(Unit, null)
        } catch (e: Throwable) {
            // Thrown errors name the destination, while the missing-source case and a false result
            // from copyRecursively name the source.
            return Result3(null, FileSystemError.unexpectedError(destination, e))
        }
    }

    /**
     * This runs copyFile, so on success the source path is kept and the destination holds a copy.
     */
    override fun copy(source: String, destination: String, parameters: CreateOptions2): Promise<Unit> {
        return fromInvocation(executor, dispatcher) {
            this.copyFile(source, destination, parameters)
        }
    }

    override fun writeString(path: String, contents: String, parameters: WriteOptions): Promise<Unit> {
        return fromInvocation(executor, dispatcher) {
            this.writeFile(path, contents, parameters)
        }
    }

    override fun createDirectory(path: String, parameters: CreateOptions): Promise<Unit> {
        return fromInvocation(executor, dispatcher) {
            this.createDirectory2(path, parameters)
        }
    }

    override fun readString(path: String, parameters: ReadRange): Promise<String> {
        return fromInvocation(executor, dispatcher) {
            this.readFile(path, parameters)
        }
    }

    override fun exists(path: String): Promise<Boolean> {
        return fromInvocation(executor, dispatcher) {
            // fileExists returns a plain Boolean, so it is wrapped in a Result3 with no error. A
            // failing check therefore resolves to false.
            return@fromInvocation Result3(fileExists(path), null)
        }
    }
}
