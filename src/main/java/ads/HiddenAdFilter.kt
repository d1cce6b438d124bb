/*
 * Keeps the ads the user hid and drops them from ad lists; the copy-on-write set lets filterHidden
 * read on any thread.
 */
package ads

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import java.util.concurrent.CopyOnWriteArraySet

class HiddenAdFilter {

    private val hiddenAds = CopyOnWriteArraySet<AdItem<*>>()

    @AnyThread
    fun filterHidden(ads: List<AdItem<*>>): List<AdItem<*>> {
        return if (hiddenAds.isEmpty()) {
            // Returns the same list, uncopied.
            ads
        } else {
            ads.filter { it !in hiddenAds }
        }
    }

    @MainThread
    fun clearHidden() {
        if (!hiddenAds.isEmpty()) {
            hiddenAds.clear()
        }
    }

    @MainThread
    fun hideAd(ad: AdItem<*>) {
        hiddenAds.add(ad)
    }
}
