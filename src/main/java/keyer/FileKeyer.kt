package keyer

import coil.request.Options
import java.io.File

/**
 * By default, uses the file path as a key.
 *
 * If [addLastModifiedToFileCacheKey] is `true`, will also append the file's last modified time.
 */
class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {

    override fun key(data: File, options: Options): String {
        // The modification time changes the key whenever the file changes, e.g. "/a.png:1234".
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
