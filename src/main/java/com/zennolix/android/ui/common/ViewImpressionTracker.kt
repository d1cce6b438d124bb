package com.zennolix.android.ui.common

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.util.Pools
import app.analytics.EpochClock
import java.util.LinkedList
import kotlin.math.roundToInt

/**
 * Класс для подсчёта показов элементов произвольного набора данных на экране (напр. RecyclerView).
 * Считает именно показы, т.е. появление во viewport'е (с учетом thresholds, obscurings, visibility, и т.п).
 * При построении необходимо настроить [Client]'ы, который будут обрабатывать информацию.
 */
class ViewImpressionTracker(
  private val time: EpochClock,
  private val activity: Activity,
  clients: Collection<Client>,
  itemsPoolSize: Int = 12
) {
  constructor(time: EpochClock, activity: Activity, vararg clients: Client)
      : this(time, activity, clients.toList())

  /**
   * Класс, опрашиваемый и отрабатывающий сигналы трекера.
   */
  interface Client {
    /**
     * Нужно ли следить за смещением вью элемента, чтобы отличать показы при свайпе.
     */
    fun shouldTrack(item: Any): Boolean

    /**
     * Вызывается при добавлении данных, перед [getItemView].
     */
    fun prepareItem(item: Any, pos: Int, isSwipe: Boolean, time: Long)

    /**
     * Возвращает порог процента видимости элемента или null.
     * Если порог задан, [onItemVisibilityChanged] вызывается только при его пересечении.
     * @return целое значение процента видимой области или null
     */
    fun getVisibilityThreshold(item: Any): Int?

    /**
     * Возвращает вью, которую следует отслеживать для данного элемента.
     * @param item данные
     * @param pos их позиция
     * @param view вью, переданная в [ViewImpressionTracker.addItem]
     * @return отслеживаемую вью или null
     */
    fun getItemView(item: Any, pos: Int, isSwipe: Boolean, view: View): View?

    /**
     * Уведомляет об исчезновении отслеживаемой вью [view] элемента.
     * @param item  данные элемента
     * @param pos   его позиция
     * @param view отслеживаемая вью, ассоциированная с элементом
     * @param parent родительский элемент
     * @param parentPos его позиция
     * @param parentView вью соответствующая ему
     * @param time  время события
     */
    fun onItemDisappeared(
      item: Any,
      pos: Int,
      view: View,
      parent: Any?,
      parentPos: Int,
      parentView: View?,
      time: Long
    ) {}

    /**
     * Уведомляет о появлении отслеживаемой вью [view] элемента.
     * @param item  данные элемента
     * @param pos   его позиция
     * @param view отслеживаемая вью, ассоциированная с элементом
     * @param parent родительский элемент
     * @param parentPos его позиция
     * @param parentView вью соответствующая ему
     * @param time  время события
     */
    fun onItemAppeared(
      item: Any,
      pos: Int,
      view: View,
      parent: Any?,
      parentPos: Int,
      parentView: View?,
      time: Long
    ) {}

    /**
     * Уведомляет об удалении элемента с данными [item].
     * @param item  данные элемента
     * @param time  время события
     */
    fun onItemRemoved(
      item: Any,
      time: Long
    )

    /**
     * Уведомляет об изменении процента видимости вьюшки [trackableView].
     * Если для элемента задан порог [getVisibilityThreshold], вызывается только при его пересечении.
     *
     * @param item данные элемента
     * @param pos   его позиция
     * @param isSwipe показ считается вызванным смещением вью
     * @param trackableView отслеживаемая вью, ассоциированная с элементом
     * @param parent родительский элемент
     * @param parentPos его позиция
     * @param parentView вью соответствующая ему
     * @param time время события
     * @param appearancePercent процент видимости от 0 до 100
     */
    fun onItemVisibilityChanged(
      item: Any,
      pos: Int,
      isSwipe: Boolean,
      trackableView: View,
      parent: Any?,
      parentPos: Int,
      parentView: View?,
      time: Long,
      appearancePercent: Int
    )

    /**
     * Вызывается при очистке трекера
     */
    fun onClear() {}
  }

  /** Трекается ли глобальный PreDrawListener */
  private var started = false
  /**
   * Copied once, so the client set is fixed for the tracker's lifetime and callbacks follow this
   * order.
   */
  private val clients = clients.toTypedArray()
  private val clientItemPool = Pools.SimplePool<ClientItem>(itemsPoolSize)
  /**
   * An item may carry one view per client, so the view pool is larger. The default 12 gives 18.
   */
  private val viewItemPool = Pools.SimplePool<ViewItem>((itemsPoolSize * 1.5).roundToInt())
  /** Зарегистрированные элементы */
  private val clientItems = LinkedList<ClientItem>()
  /**
   * obscuringViews, obscuringRects and overlapAreas share indices and are reallocated together
   * only in setObscuringViews.
   */
  private var obscuringViews: List<View> = listOf()
  private var obscuringRects: Array<Rect> = arrayOf()
  private var overlapAreas: IntArray = intArrayOf()
  /**
   * Scratch objects reused on every pass to avoid allocation. Passes run on the main looper.
   */
  private val viewLocation = IntArray(2)
  private val intersection = Rect()
  private val visibleRect = Rect()
  private val handler = Handler(activity.mainLooper)
  /**
   * Checks started again because tracking may stop between posting and running.
   */
  private val updateTask = Runnable { dispatchIfListening() }

  /**
   * Возвращает значение области перекрытия двух заданных прямоугольников.
   * @param a - первый прямоугольник
   * @param b - рассматриваемый прямоугольник
   */
  private fun intersectionArea(a: Rect, b: Rect): Int {
    return if (intersection.setIntersect(a, b)) intersection.width() * intersection.height() else 0
  }

  /**
   * Пересчитывает видимость всех отслеживаемых вью и уведомляет клиентов.
   */
  private fun dispatchVisibilityChanges() {
    // With nothing registered, the obscuring rects are not refreshed either.
    if (clientItems.isEmpty()) return
    val time = time.currentEpochMillis()
    updateObscuredAreas()
    for (clientItem in clientItems) {
      val children = clientItem.viewItems ?: continue
      for (viewItem in children) {
        val view = viewItem.view ?: continue
        if (view.visibility != View.VISIBLE) {
          // Если вьюшка не видима - то напрямую обнуляем процент видимости.
          if (viewItem.isVisible) {
            // Zero goes out before the disappear callback, so clients see the drop to 0 percent
            // first.
            clientItem.onViewVisibilityChanged(view, time, 0f)
            viewItem.notifyDisappeared(clientItem, time)
          }
        } else if (view.isLaidOut && !view.isLayoutRequested) {
          var ratio = 0f
          // A zero-size view has no area. It counts as visible when its parent reports it shown
          // and no obscuring rect touches it, and its ratio stays 0.
          val visible = if (view.width == 0 || view.height == 0) {
            visibleRect.set(0, 0, view.width, view.height)
            val isShown = view.parent?.getChildVisibleRect(view, visibleRect, null) == true
            isShown && obscuringRects.none { !it.isEmpty && Rect.intersects(it, visibleRect) }
          } else if (view.getGlobalVisibleRect(visibleRect)) {
            // Считаем видимую площадь за вычетом перекрывающих вью
            var exposedArea = visibleRect.width() * visibleRect.height()
            for (i in obscuringRects.indices) {
              if (!obscuringRects[i].isEmpty) {
                // Area already counted for an overlapping obscurer is not subtracted twice.
                // Example: visible 10000, A covers 3000, B covers 2000 with overlapAreas 500, so
                // exposed is 10000 - 3000 - 1500 = 5500.
                val corrIntersect = intersectionArea(obscuringRects[i], visibleRect) - overlapAreas[i]
                if (corrIntersect > 0)
                  exposedArea -= corrIntersect
              }
            }
            if (exposedArea > 0) {
              // The exposed area is divided by the full view size, not the on-screen part. A
              // 200x100 view with 15000 exposed gives 0.75.
              ratio = exposedArea / (view.width * view.height).toFloat()
              true
            } else false
          } else false
          if (visible) {
            if (!viewItem.isVisible)
              // onItemAppeared always precedes the first onItemVisibilityChanged of a showing.
              viewItem.notifyAppeared(clientItem, time)
            clientItem.onViewVisibilityChanged(view, time, ratio)
          } else if (viewItem.isVisible) {
            // The final ratio goes out before onItemDisappeared, matching the invisible branch
            // above.
            clientItem.onViewVisibilityChanged(view, time, ratio)
            viewItem.notifyDisappeared(clientItem, time)
          }
        }
      }
    }
  }

  /**
   * Отслеживаемый элемент данных и его [ViewItem]-ы.
   */
  private class ClientItem {
    var item: Any? = null
    var position = -1
    var isSwipe = false
    var parent: ClientItem? = null
    var viewItems: Array<ViewItem>? = null

    /**
     * Возвращает вью, отслеживаемую для [client].
     */
    fun findView(client: Client): View? {
      return viewItems?.let { children -> children.find { it.client === client }?.view }
    }

    /**
     * position and isSwipe are left as is, because obtainClientItem overwrites them on reuse.
     */
    fun reset() {
      item = null
      viewItems = null
      parent = null
    }

    /**
     * Only ViewItems holding this exact view instance get the ratio, since several clients may
     * track the same view.
     */
    fun onViewVisibilityChanged(trackableView: View, time: Long, ratio: Float) {
      val item = item ?: return
      val viewItems = viewItems ?: return
      viewItems.forEach { viewItem ->
        if (viewItem.view === trackableView)
          viewItem.dispatchRatio(item, this, time, ratio)
      }
    }
  }

  private class ViewItem {
    var view: View? = null
    var client: Client? = null
    var isVisible = false
    var threshold: Int? = null
    /** Локация для трекинга возможных перемещений вьюшки. */
    private var location: IntArray? = null
    /** Последнее запомненное значение видимости. */
    private var lastPercent = -1

    /** Обновляет [location] текущими координатами вью в окне. */
    private val windowLocation: IntArray
      get() {
        // Allocated once and reused. Each read overwrites location with the current window
        // position.
        val loc = location ?: IntArray(2).also { location = it }
        view?.getLocationInWindow(loc)
        return loc
      }

    /**
     * Метод-нотификатор данного трекаемого [ViewItem] о том, что она стала *невидимой*.
     */
    fun notifyDisappeared(clientItem: ClientItem, time: Long) {
      // isVisible flips before the null checks, so the state changes even when no callback can be
      // sent.
      isVisible = false
      val view = view ?: return
      val client = client ?: return
      val item = clientItem.item ?: return
      val parent = clientItem.parent
      val parentItem = parent?.item
      // parentPos is -1 unless the parent is registered and still holds its item.
      client.onItemDisappeared(item, clientItem.position, view, parentItem,
        parentItem?.run { parent?.position ?: -1 }
          ?: -1,
        parentItem?.run { parent?.findView(client) },
        time)
    }

    /**
     * Метод-нотификатор данного трекаемого [ViewItem] о том, что она стала *видимой*.
     */
    fun notifyAppeared(clientItem: ClientItem, time: Long) {
      isVisible = true
      val view = view ?: return
      val client = client ?: return
      val item = clientItem.item ?: return
      val parent = clientItem.parent
      val parentItem = parent?.item
      client.onItemAppeared(item, clientItem.position, view, parentItem,
        parentItem?.run { parent?.position ?: -1 }
          ?: -1,
        parentItem?.run { parent?.findView(client) },
        time)
    }

    /**
     * @param ratio значение диапазона [[0, 1]]
     */
    fun dispatchRatio(item: Any, clientItem: ClientItem, time: Long, ratio: Float) {
      // Example: ratio 0.456 gives 46, clamped to 0..100.
      val percent = (100 * ratio).roundToInt()
        .coerceIn(0, 100)
      // lastPercent starts at -1, so the first dispatch always passes and, with a threshold,
      // counts as previously below it.
      if (percent == lastPercent)
        return
      val lastPercent = lastPercent
      // Stored before the null checks, so a repeated percent is suppressed even if this call sent
      // nothing.
      this.lastPercent = percent
      val view = view ?: return
      val client = client ?: return
      val threshold = threshold
      if (threshold != null) {
        val shouldTrack = client.shouldTrack(item)
        // With threshold 50, 40 -> 60 crosses and notifies, while 60 -> 70 does not.
        val lastOver = lastPercent >= threshold
        val currOver = percent >= threshold
        // Пока порог не пересечён, только обновляем координаты вью
        if (lastOver == currOver) {
          if (shouldTrack)
            // Reading windowLocation records the current position, so the crossing check compares
            // against the latest pass.
            windowLocation
          return
        }
        // Если вью сместилась по горизонтали, считаем показ свайпом
        if (shouldTrack) {
          // Must be read before windowLocation overwrites location. Null means no position was
          // recorded yet.
          val lastLeft = location?.get(0)
          val newLeft = windowLocation[0]
          if (lastLeft != null && lastLeft != newLeft)
            clientItem.isSwipe = true
          else if (lastOver)
            clientItem.isSwipe = false
        }
      }
      val parent = clientItem.parent
      val parentItem = parent?.item
      client.onItemVisibilityChanged(item, clientItem.position, clientItem.isSwipe, view, parentItem,
        parentItem?.run { parent?.position ?: -1 } ?: -1,
        parentItem?.run { parent?.findView(client) },
        time, percent)
    }

    /**
     * Everything is cleared so a pooled ViewItem carries no threshold, location or percent into
     * its next use.
     */
    fun reset() {
      view = null
      client = null
      isVisible = false
      location = null
      lastPercent = -1
      threshold = null
    }

  }

  /**
   * Обновляет прямоугольники перекрывающих вью в координатах окна.
   */
  private fun updateObscuredAreas() {
    for (i in obscuringViews.indices) {
      with(obscuringViews[i]) {
        if (width > 0 && height > 0) {
          getLocationInWindow(viewLocation)
          //TODO проверить границу координат
          obscuringRects[i].set(viewLocation[0], viewLocation[1], viewLocation[0] + width, viewLocation[1] + height)
          // Reset here and recomputed below for every non-empty rect.
          overlapAreas[i] = 0
        } else
        // Вью нулевого размера ничего не перекрывает
          obscuringRects[i].setEmpty()
      }
    }
    // Запоминаем площадь наложения перекрывающих вью друг на друга, чтобы не вычитать её дважды
    for (i in obscuringRects.indices) {
      val rect = obscuringRects[i]
      if (rect.isEmpty)
        continue
      for (j in obscuringRects.indices) {
        if (i == j)
          continue
        val subRect = obscuringRects[j]
        // For rects sharing a top-left corner, the larger one is skipped as subRect. It is handled
        // when the roles swap.
        if (subRect.left == rect.left && subRect.top == rect.top) {
          if (subRect.width() > rect.width() || subRect.height() > rect.height())
            continue
          // Совпадающий прямоугольник учитываем один раз
          if (subRect.width() == rect.width() && subRect.height() == rect.height())
            // An identical rect is emptied for this pass so its area is subtracted only once. It
            // is rebuilt on the next updateObscuredAreas.
            subRect.setEmpty()
        }

        // The overlap is charged to the rect whose top-left lies inside the other, keeping the
        // largest such overlap per rect.
        if (!subRect.isEmpty && rect.contains(subRect.left, subRect.top))
          overlapAreas[j] = (intersectionArea(subRect, rect)).coerceAtLeast(overlapAreas[j])
      }
    }
  }

  private fun obtainClientItem(
    item: Any,
    pos: Int,
    isSwipe: Boolean,
    views: Array<ViewItem>
  ): ClientItem {
    // parent is not set here, because reset left it null and addItem assigns it.
    return (clientItemPool.acquire() ?: ClientItem()).apply {
      position = pos
      this.item = item
      viewItems = views
      this.isSwipe = isSwipe
    }
  }

  private fun obtainViewItem(view: View, item: Any, client: Client) = (viewItemPool.acquire() ?: ViewItem()).apply {
    this.view = view
    this.client = client
    // The threshold is read once at registration. A later change applies only after the item is
    // removed and added again.
    this.threshold = client.getVisibilityThreshold(item)
  }

  /**
   * View items return to the pool before clientItem.reset drops the array reference.
   */
  private fun recycleClientItem(clientItem: ClientItem) {
    clientItem.viewItems?.let { views ->
      views.forEach { item ->
        item.reset()
        viewItemPool.release(item)
      }
    }
    clientItem.reset()
    clientItemPool.release(clientItem)
  }

  /**
   * Регистрирует объект данных [item] и [view] для возможного трекинга.
   * @param view передаётся в [Client.getItemView] каждого клиента.
   * @return true если данные новые
   */
  fun addItem(view: View, item: Any, pos: Int, isSwipe: Boolean = false, parentItem: Any? = null): Boolean {
    // Duplicates are found with equals. A repeat returns false without calling any client.
    if (clientItems.find { it.item == item } != null)
      return false
    val time = time.currentEpochMillis()
    var items: Array<ViewItem>? = null
    for (client in clients) {
      // prepareItem runs for every client, including those that then return no view.
      client.prepareItem(item, pos, isSwipe, time)
      val cView = client.getItemView(item, pos, isSwipe, view)
      if (cView != null) {
        val viewItem = obtainViewItem(cView, item, client)
        items = items?.plus(viewItem) ?: arrayOf(viewItem)
      }
    }
    // If no client supplied a view, nothing is stored, so the same item counts as new on a later
    // addItem.
    val clientItem = items?.let { views ->
      val fresh = obtainClientItem(item, pos, isSwipe, views)
      parentItem?.let { newParent ->
        fresh.parent = clientItems.find { it.item == newParent }
      }
      fresh
    }
    clientItem?.let(clientItems::add)
    setListening(!clientItems.isEmpty())
    return true
  }

  /**
   * Дропает всё что зарегистрировано в данном трекере.
   */
  fun clear() {
    val time = time.currentEpochMillis()
    // onItemRemoved gets the item before recycling, because reset nulls it.
    clientItems.forEach { item ->
      item.item?.let { unit ->
        clients.forEach { client -> client.onItemRemoved(unit, time) }
      }
      recycleClientItem(item)
    }
    clients.forEach { it.onClear() }
    clientItems.clear()
    setListening(false)
  }

  /**
   * Удаляет элемент с данными [item] из трека и вызывает [Client.onItemRemoved]
   * для каждого трекаемого Client-а.
   * @return true если данные существовали
   */
  fun removeItem(item: Any): Boolean {
    val time = time.currentEpochMillis()
    var found = false
    val iter = clientItems.listIterator()
    while (iter.hasNext()) {
      val viewItem = iter.next()
      if (viewItem.item == item) {
        iter.remove()
        clientItems.forEach { if (it.parent === viewItem) it.parent = null }
        recycleClientItem(viewItem)
        found = true
        break
      }
    }
    if (found) {
      // Runs after the entry is recycled and receives the argument itself. No onItemDisappeared is
      // sent first.
      clients.forEach { client -> client.onItemRemoved(item, time) }
      setListening(!clientItems.isEmpty())
    }
    return found
  }

  private fun dispatchIfListening() {
    if (started) dispatchVisibilityChanges()
  }

  private fun scheduleUpdateIfNeeded(): Boolean {
    if (started && !clientItems.isEmpty())
      handler.post(updateTask)
    // Always true, so drawing proceeds. The actual pass is posted to run later on the main looper.
    return true
  }

  /**
   * Начать/закончить отслеживание.
   */
  fun setListening(value: Boolean) {
    // Repeated calls with the same value are ignored.
    if (value == started)
      return
    started = value
    activity.window.decorView.viewTreeObserver
      ?.takeIf { it.isAlive }
      ?.apply {
        if (value)
          addOnPreDrawListener(preDrawListener)
        else
          removeOnPreDrawListener(preDrawListener)
      }
  }

  /** Задаёт вью, которые могут перекрывать отслеживаемые элементы. */
  fun setObscuringViews(vararg obscuringViews: View) {
    this.obscuringViews = obscuringViews.toList()
    // New rects start empty and are filled on the next pass.
    obscuringRects = Array(obscuringViews.size) { Rect() }
    overlapAreas = IntArray(obscuringViews.size)
  }

  /** Запускает проверку видимости так же, как перед отрисовкой. */
  fun notifyPreDraw() {
    // Takes the same path as a real pre-draw, so it does nothing while not listening or with no
    // items.
    preDrawListener.onPreDraw()
  }

  /**
   * One instance, so removeOnPreDrawListener removes exactly what was added.
   */
  private val preDrawListener = ViewTreeObserver.OnPreDrawListener { scheduleUpdateIfNeeded() }
}
