/*
 * Keeps the latest memory trim level and hands it to TrimListener observers registered on an
 * ObserverRegistry subclass. setTrimLevel stores the level and then calls dispatch(). onNotify
 * reads that stored level, which is -1 until the first update.
 */
package app.imagecache

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.util.ObserverRegistry

class MemoryTrimNotifier {
    private val dispatcher = TrimDispatcher()

    private class TrimDispatcher : ObserverRegistry<TrimListener>() {
        private var level: Int = -1

        // The level is stored before dispatch() so every onNotify call made during that dispatch
        // reads the new value.
        fun update(level: Int) {
            this.level = level
            dispatch()
        }

        override fun shouldNotify(observer: TrimListener) = false

        override fun onNotify(observer: TrimListener) {
            observer.onTrimMemory(level)
        }
    }

    @AnyThread
    fun addObserver(observer: TrimListener) {
        dispatcher.register(observer)
    }

    @MainThread
    fun setTrimLevel(level: Int) {
        this.dispatcher.update(level)
    }
}
