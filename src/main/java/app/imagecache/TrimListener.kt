/*
 * Callback that receives a memory trim level from MemoryTrimNotifier.
 */
package app.imagecache

interface TrimListener {
    fun onTrimMemory(level: Int)
}
