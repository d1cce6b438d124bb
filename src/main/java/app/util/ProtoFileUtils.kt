package app.util

import com.squareup.moshi.Moshi
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.buffer
import okio.source
import java.io.File
import java.io.InputStream

object ProtoFileUtils {
    private object MoshiProvider : Function0<Moshi> {
        override fun invoke(): Moshi = Moshi.Builder().registerAppAdapters().build()
    }

    /**
     * Moshi is built on first access to moshi, not when the object loads.
     */
    private val moshiLazy = lazy(MoshiProvider)

    val moshi get() = moshiLazy.value

    /**
     * Reads little-endian length-prefixed messages until a non-positive length or the end of the stream.
     */
    private fun <T : Message<T, *>> readDelimited(stream: InputStream, adapter: ProtoAdapter<T>): MutableList<T> {
        val result = mutableListOf<T>()
        val source = stream.source().buffer()
        var size: Int
        do {
            // Each record is a 4-byte little-endian length followed by that many bytes. For
            // example, 03 00 00 00 followed by three bytes decodes one message.
            size = source.readIntLe()
            if (size > 0) {
                val parsed = adapter.decode(source.readByteArray(size.toLong()))
                result.add(parsed)
            }
        } while (!source.exhausted() && size > 0)
        return result
    }

    /**
     * @param dir - directory whose direct children (not recursive, only root) are checked for deletion
     */
    fun deleteFilesWhere(dir: File?, deleteCheck: (File) -> Boolean) =
        dir?.listFiles()?.let { files -> files.filter(deleteCheck).forEach { it.delete() } }

    fun <T : Message<T, *>> readMessages(file: File, adapter: ProtoAdapter<T>) =
        CrashLogger.catching<MutableList<T>> { file.inputStream().use { readDelimited(it, adapter) } }


}

/**
 * The file's JSON read as [type] with ProtoFileUtils' Moshi; null when the file is missing or can't be
 * read.
 */
fun <T> File.decode(type: java.lang.reflect.Type): T? {
    if (!exists()) return null
    return CrashLogger.catching { source().buffer().use { ProtoFileUtils.moshi.adapter<T>(type).fromJson(it) } }
}
