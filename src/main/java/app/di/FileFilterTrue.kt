/*
 * A file predicate that accepts every file it is given.
 */
package app.di

import java.io.File

internal object FileFilterTrue : (File) -> Boolean {
    override fun invoke(p0: File): Boolean {
        return true
    }
}
