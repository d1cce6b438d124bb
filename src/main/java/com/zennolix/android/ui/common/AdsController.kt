/*
 * Keeps the banner ads in a RecyclerView in step with an AdManager. attach stores the activity
 * context and subscribes to the manager's ad stream on the main thread, so that visible rows whose
 * bound ad is emitted are rebound. Each new item list passes through replaceDetachedAds, which
 * swaps detached ads for usable instances from the previous list and rebuilds currentAds. showAds
 * then hands those instances to preloadAds. detach drops the context, empties the map and releases
 * the manager. The public methods are annotated for the main thread, and showAds does nothing
 * before attach or after detach.
 */
package com.zennolix.android.ui.common

import android.content.Context
import androidx.annotation.MainThread
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdFilter
import ads.AdManager
import ads.BannerAd
import ads.BannerAd.BannerAdState
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import app.scheduler.AndroidSchedulers

class AdsController(
  private val adsLoader: AdManager,
  private val adsRecyclerView: RecyclerView
) {

  private var context: Context? = null
  /**
   * Keys are the ads of the last list passed to replaceDetachedAds, and values are the instances
   * actually placed in that list.
   */
  private var currentAds = HashMap<BannerAd<*>, BannerAd<*>>()

  @MainThread
  fun attach(ui: BaseController) {
    context = ui.parentUi.activity
    ui.addDisposable(adsLoader.observeAds()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { ads -> refreshBoundItems(ads.toSet()) })
  }

  @MainThread
  fun detach() {
    context = null
    currentAds.clear()
    adsLoader.release()
  }

  @MainThread
  fun showAds(screenConfig: AdFilter) {
    val context = context ?: return
    // Nothing is preloaded until replaceDetachedAds has recorded at least one ad.
    if (currentAds.isEmpty()) return
    adsLoader.preloadAds(context, currentAds.values, screenConfig.getScreenParams())
  }

  // Detached ads in the list are replaced by their still-attached counterparts from the previous list.
  @MainThread
  fun replaceDetachedAds(items: List<Any>): List<Any> {
    // The copy is made lazily, so the input list itself is returned when no ad is replaced.
    var itemsCopy: MutableList<Any>? = null
    val detachedAds = HashMap<BannerAd<*>, BannerAd<*>>()
    for (i in items.indices) {
      val item = items[i]
      if (item is BannerAd<*>) {
        var newAd: BannerAd<*>? = null
        if (item.getState() == BannerAdState.Detached) {
          // The lookup uses equals and hashCode, and removing the entry means each previous
          // instance can be reused at most once.
          newAd = currentAds.remove(item)
          // A previous instance that is detached too is not used; the new item stays in place.
          if (newAd?.getState() == BannerAdState.Detached) {
            newAd = null
          }
          if (newAd != null) {
            if (itemsCopy == null) {
              itemsCopy = items.toMutableList()
            }
            itemsCopy[i] = newAd
          }
        }
        // Every ad in the new list is recorded, replaced or not, and ads missing from it are
        // dropped when the map is swapped below.
        detachedAds[item] = newAd ?: item
      }
    }
    currentAds = detachedAds
    return itemsCopy ?: items
  }

  private fun refreshBoundItems(ads: Set<BannerAd<*>>) {
    val layoutManager = adsRecyclerView.layoutManager as? LinearLayoutManager
    val adapter = adsRecyclerView.adapter as? BaseRecyclerAdapter ?: return
    for (i in 0 until adsRecyclerView.childCount) {
      val view = adsRecyclerView.getChildAt(i)
      val position = adsRecyclerView.getChildAdapterPosition(view)
      if (position == RecyclerView.NO_POSITION) continue
      val item = adapter.getItem(position)
      // Only rows that are already bound and whose ad appears in the emitted set are rebound.
      if (item is BannerAd<*> && item.getState() == BannerAdState.Bound && ads.contains(item)) {
        adapter.notifyItemChanged(position)
        // The rebind of the first row is followed by a re-pin to offset zero only when that row is
        // fully visible and the list is idle, so a list the user is scrolling is not moved.
        val needToUpdateOffset = position == 0 &&
            adsRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE &&
            layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        if (needToUpdateOffset && layoutManager != null) {
          layoutManager.scrollToPositionWithOffset(0, 0)
        }
      }
    }
  }
}
