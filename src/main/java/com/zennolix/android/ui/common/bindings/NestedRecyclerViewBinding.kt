/*
 * Each outer row hosts a horizontal RecyclerView whose items are drawn by nestedBindings, and all
 * rows share one view pool. Scroll positions are kept per item id: bind saves the row layout
 * manager's state under the id it showed before, then restores the state stored for the new id or
 * scrolls to the start. onSaveInstanceState gathers the states of all tracked layout managers into
 * the map and stops tracking them. That map can be passed back as savedStates to rebuild the
 * binding. Subclasses supply resolveItemId and may replace view creation, snap helpers and the
 * metrics controller.
 */
package com.zennolix.android.ui.common.bindings

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.SnapHelper
import com.zennolix.android.ui.common.LinearLayoutManagerWithUpdateOnMeasureChild
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.mosaic.dev.tag.DevTagMosaicBlockItemRecyclerDelegate
import app.impressions.MetricsNestedControllerProvider
import app.impressions.NestedRecyclerViewController
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

abstract class NestedRecyclerViewBinding(
  savedStates: Map<Long, @JvmSuppressWildcards Parcelable>?,
  private val itemDecoration: ItemDecoration?,
  private val nestedBindings: List<@JvmSuppressWildcards ItemAdapterFactory>,
  private val isItemsHeightFixed: Boolean = true
) : ItemAdapterFactory {
  /**
   * Mutable copy keyed by resolveItemId ids; null input starts empty.
   */
  private val savedStates = savedStates?.toMutableMap() ?: mutableMapOf()
  private val recycledViewPool = RecyclerView.RecycledViewPool()
  /**
   * Keyed by object identity: one layout manager per ViewHolder, mapped to the item id it is
   * showing now.
   */
  private val layoutManagerItemIds = IdentityHashMap<LayoutManager, Long>()
  open class BindingItems(open val items: List<Any>)

  /**
   * Returns the live internal map, not a copy, so later binds still change it. After the clear,
   * the next bind of a holder does not save over the snapshot, because its previous id is gone.
   */
  fun onSaveInstanceState(): Map<Long, Parcelable> {
    layoutManagerItemIds.forEach { (layoutManager, itemId) ->
      val state = layoutManager.onSaveInstanceState()
      // A null state leaves any older state for that id in place.
      if (state != null) {
        savedStates[itemId] = state
      }
    }
    layoutManagerItemIds.clear()
    return savedStates
  }

  /**
   * Null means the row's scroll is neither saved nor restored, so it always starts at position 0.
   */
  protected abstract fun resolveItemId(item: BindingItems, viewHolder: ViewHolder): Long?

  protected open fun createSnapHelper(item: Any): SnapHelper? = null

  /**
   * Вызывается на холдере уже связанным с элеметом.
   */
  protected open fun onItemBound(
    viewHolder: ViewHolder,
    item: BindingItems
  ) {
  }

  /**
   * Вызывается первым на уже очищенном холдере.
   */
  protected open fun onItemRecycled(viewHolder: ViewHolder) {
  }

  /**
   * Casts the created view directly, so an override of createRecyclerView that returns a wrapper
   * must override this too; existing layout params are replaced with wrap_content.
   */
  protected open fun toRecyclerView(view: View): RecyclerView {
    val recyclerView = view as RecyclerView
    recyclerView.layoutParams = RecyclerView.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return recyclerView
  }

  override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
    return ViewHolder(createRecyclerView(parent))
  }

  /**
   * Создает вью содержащие nested recycler view для вложенных [nestedBindings]
   */
  protected open fun createRecyclerView(parent: ViewGroup): View =
    RecyclerView(parent.context)

  /**
   * The reference is weak, so the list is empty once the RecyclerView has been collected.
   */
  private class WeakRecyclerViewController(
    recycler: RecyclerView
  ) : NestedRecyclerViewController {
    private val recyclerRef = WeakReference(recycler)

    override fun getNestedRecyclerViews(
      item: Any,
      itemView: View
    ): Collection<RecyclerView> {
      return listOfNotNull(recyclerRef.get())
    }
  }

  /**
   * Создает контроллер для вычисления видимого контента
   */
  protected open fun createMetricsController(
    item: Any,
    recycler: RecyclerView
  ): NestedRecyclerViewController {
    return WeakRecyclerViewController(recycler)
  }

  inner class ViewHolder(view: View) : BaseViewHolder<BindingItems>(view),
    MetricsNestedControllerProvider {
    private val recycler: RecyclerView = toRecyclerView(itemView).apply {
      tag = "INNER_RECYCLER"

    }
    private val myAdapter: BaseRecyclerAdapter =
      BaseRecyclerAdapter().apply {
        bindings = nestedBindings
        // This is set before init attaches the adapter, because RecyclerView rejects a stable ids
        // change once the adapter has observers.
        setHasStableIds(true)
      }
    /**
     * The same flag also drives setHasFixedSize below.
     */
    private val lm = if (isItemsHeightFixed) {
      LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
    } else {
      LinearLayoutManagerWithUpdateOnMeasureChild(
        ctx,
        LinearLayoutManager.HORIZONTAL,
        false
      )
    }

    private val devTagDelegate: DevTagMosaicBlockItemRecyclerDelegate? = null

    private var snapHelper: SnapHelper? = null

    init {
      recycler.apply {
        setRecycledViewPool(this@NestedRecyclerViewBinding.recycledViewPool)
        adapter = myAdapter
        layoutManager = lm
        setHasFixedSize(isItemsHeightFixed)
        setNestedScrollingEnabled(false)
      }
      itemDecoration?.let { recycler.addItemDecoration(it) }
    }

    /**
     * Swaps only when createSnapHelper returns a different object. The old one is detached first
     * because attaching throws if the RecyclerView already has a fling listener. With the default
     * null, old and new are equal and nothing happens.
     */
    private fun attachSnapHelper(item: BindingItems) {
      val old = snapHelper
      val new = createSnapHelper(item)
      snapHelper = new
      if (old != new) {
        old?.attachToRecyclerView(null)
        snapHelper?.attachToRecyclerView(recycler)
      }
    }

    /**
     * The subclass hook runs before the base cleanup.
     */
    override fun onViewRecycled() {
      onItemRecycled(this)
      devTagDelegate?.unBind()
      super.onViewRecycled()
    }

    override fun bind(item: BindingItems) {
      // сохраняем прокрутку предыдущего элемента
      val prevItemId = layoutManagerItemIds[lm]
      // Example: the holder showed id 5 and now gets id 9, so the state for 5 is stored here
      // before the items change.
      if (prevItemId != null) {
        lm.onSaveInstanceState()?.let {
          savedStates[prevItemId] = it
        }
      }
      // задаем элементы вложенного списка
      myAdapter.setItems(item.items, true)
      // восстановление прокрутки
      var savedInstanceState: Parcelable? = null
      val itemId = resolveItemId(item, this)
      if (itemId == null) {
        layoutManagerItemIds.remove(lm)
      } else {
        layoutManagerItemIds[lm] = itemId
        // Removed rather than read: while an id is on screen its state lives in the layout
        // manager, and onSaveInstanceState or the next bind writes it back.
        savedInstanceState = savedStates.remove(itemId)
      }
      // Without saved state, a reused holder would keep the previous item's scroll offset.
      if (savedInstanceState == null) {
        lm.scrollToPositionWithOffset(0, 0)
      } else {
        lm.onRestoreInstanceState(savedInstanceState)
      }
      // Runs after the scroll restore and before the snap helper is chosen.
      onItemBound(this, item)
      attachSnapHelper(item)
      devTagDelegate?.bind(item)
    }

    override fun getMetricsNestedRecyclerViewController(
      item: Any,
      itemView: View
    ): NestedRecyclerViewController? {
      // A controller is given only for the item this holder currently shows; any other item gets
      // null.
      return if (item == this.item) {
        createMetricsController(item, recycler)
      } else {
        null
      }
    }
  }

  companion object
}
