/*
 * Measures how much disk the app's internal and external directories use and reports it as one
 * storage event. Each top-level entry of both roots becomes an item, whose size is the sum of
 * every file beneath it. On Oreo or later the sizes come from a file-tree walk, and otherwise from
 * an explicit stack walk. Items are sorted largest first, their total picks a status, and a
 * semicolon-joined list capped at 1024 characters goes to the tracker. A missing root or any
 * exception produces an Error report instead.
 */
package app.analytics

import android.os.Build
import androidx.annotation.RequiresApi
import app.build.AppEnvironment
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.util.Stack
import kotlin.io.path.name
import kotlin.math.roundToInt

class StorageUsage(
    private val environment: AppEnvironment,
    private val metrics: AnalyticsTracker
) {
    /**
     * Converts bytes to mebibytes rounded to two decimals. For example, 3,000,000 / 1048576 =
     * 2.861, which times 100 rounds to 286, giving 2.86.
     */
    private val Long.megabytes: Float get() = (this / 1048576F * 100).roundToInt() / 100f

    data class StorageInfoItem(val name: String,
                               val size: Long,
                               val isExternal: Boolean)

    /**
     * The arguments are swapped so that sorting puts the largest size first.
     */
    private fun compareBySize(b1: StorageInfoItem, b2: StorageInfoItem): Int =
            b2.size.compareTo(b1.size)

    private fun collectItems(root: File, isExternal: Boolean): List<StorageInfoItem> =
            if (AppEnvironment.isOreoOrLater) {
                collectTreeItems(root.toPath(), isExternal)
            } else {
                collectFlatItems(root, isExternal)
            }

    /**
     * For each direct child of root, a file counts its own length, while a directory sums every
     * file under it using a stack instead of recursion. Directories whose listing fails are
     * skipped, and a null root listing gives an empty list.
     */
    private fun collectFlatItems(root: File, isExternal: Boolean): List<StorageInfoItem> {
        val items = arrayListOf<StorageInfoItem>()
        val rootChildren = root.listFiles()
        if (rootChildren != null) {
            for (rootChild in rootChildren) {
                var total = 0L
                val admitted = Stack<File>()
                when {
                    rootChild.isDirectory -> admitted.push(rootChild)
                    else -> total += rootChild.length()
                }
                while (!admitted.empty()) {
                    val children = admitted.pop().listFiles() ?: continue
                    for (child in children) {
                        if (child.isDirectory) {
                            admitted.push(child)
                        } else {
                            total += child.length()
                        }
                    }
                }
                items.add(StorageInfoItem(rootChild.name, total, isExternal))
            }
        }
        return items
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun collectTreeItems(root: Path, isExternal: Boolean): List<StorageInfoItem> {
        val items = arrayListOf<StorageInfoItem>()
        val visitor = TreeSizeVisitor(root, items, isExternal)
        Files.walkFileTree(root, visitor)
        return items
    }

    /**
     * total is reset on entering each direct subdirectory of root. Its subtree total is recorded
     * after the walk, which compares the parent path with root. Files directly under root are recorded with
     * their own size.
     */
    private class TreeSizeVisitor(
            private val root: Path,
            private val items: MutableList<StorageInfoItem>,
            private val isExternal: Boolean
            ) : SimpleFileVisitor<Path>() {
        private var total: Long = 0

        override fun postVisitDirectory(dir: Path?, exc: IOException?): FileVisitResult {
            if (dir != null && dir.parent == root) {
                items += StorageInfoItem(dir.name, total, isExternal)
            }
            return super.postVisitDirectory(dir, exc)
        }

        override fun preVisitDirectory(dir: Path?, attrs: BasicFileAttributes?): FileVisitResult {
            if (dir?.parent == root) {
                total = 0
            }
            return super.preVisitDirectory(dir, attrs)
        }

        override fun visitFile(file: Path?, attrs: BasicFileAttributes?): FileVisitResult {
            // A missing attributes object counts as zero bytes.
            val size = attrs?.size() ?: 0L
            // Files directly under root also add to total, which does no harm because the next
            // direct subdirectory resets it before counting.
            total += size
            if (file != null && file.parent == root) {
                items += StorageInfoItem(file.name, size, isExternal)
            }
            return super.visitFile(file, attrs)
        }

        override fun visitFileFailed(file: Path?, exc: IOException?): FileVisitResult {
            // Any unreadable entry aborts the whole walk. reportStorageUsage catches the exception
            // and reports Error with the text null, because this exception has no message.
            throw IOException()
        }
    }

    /**
     * Returns null when the environment has no such directory, which reportStorageUsage treats as
     * an error.
     */
    private fun collectExternalItems(): List<StorageInfoItem>? =
            environment.externalAppDir?.let { collectItems(it, isExternal = true) }

    private fun collectInternalItems(): List<StorageInfoItem>? =
            environment.filesRootDir?.let { collectItems(it, isExternal = false) }

    enum class StorageStatus {
        Normal,
        Large256,
        Large512,
        LargeXXX,
        Error
    }

    fun reportStorageUsage() = try {
        val internalItems = collectInternalItems()
        val externalItems = collectExternalItems()
        if (internalItems != null && externalItems != null) {
            // Both lists are merged before sorting, so internal and external items are ranked
            // together by size.
            val allItems = listOf(internalItems, externalItems).flatten().sortedWith(this::compareBySize)
            val totalSize = allItems.fold(0L) { total, item -> total + item.size }
            // The thresholds use the rounded megabyte total: 127.99 is Normal, exactly 128 is
            // Large256, and 600 is LargeXXX.
            val status = totalSize.megabytes.let {
                when {
                    it < 128 -> StorageStatus.Normal
                    it < 256 -> StorageStatus.Large256
                    it < 512 -> StorageStatus.Large512
                    else -> StorageStatus.LargeXXX
                }
            }
            val report = allItems.joinToString(";") {
                val folder = if (it.isExternal) "external" else "internal"
                "$folder/${it.name}:${it.size.megabytes}"
            }
            // take cuts the text to 1024 characters, possibly in the middle of an item; because
            // the items are sorted, the largest ones survive.
            report(status, report.take(1024))
        } else {
            // Names the null root: if internal is present, external must be the missing one. When
            // both are null, the message says internal.
            report(StorageStatus.Error, "${if (internalItems != null) "external"  else "internal"} storage is null")
        }
    } catch (err: Exception) {
        // The exception message may be null, and toString turns that into the text null.
        report(StorageStatus.Error, err.message.toString())
    }

    private fun report(status: StorageStatus, report: String) =
            metrics.trackStorageUsage(status.toString(), report)
}
