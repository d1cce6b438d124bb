package util

import java.io.File

object FileCleaner {

    /** Deletes the entries of [dir] that [filter] accepts; a missing directory is left alone. */
    fun cleanUp(dir: File, filter: (File) -> Boolean) {
        dir.listFiles()?.filter(filter)?.forEach { it.delete() }
    }
}
