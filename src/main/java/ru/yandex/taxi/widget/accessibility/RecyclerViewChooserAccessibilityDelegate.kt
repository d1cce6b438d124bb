/*
 * When touch exploration is on, presents a RecyclerView chooser to accessibility services as one
 * clickable node that reads out the selected item. A click action "enters" the list: the node then
 * shows its children with single-selection collection info, and focus goes to the selected item.
 * When item focus clears, an exit is posted to the main thread and cancelled if another item gains
 * focus before it runs. Clicking an item also exits, then refocuses the list. Subclasses supply
 * the selected adapter position.
 */
package ru.yandex.taxi.widget.accessibility

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate
import ru.yandex.taxi.design.R
import ui.common.getString
import ui.common.isTouchExplorationEnabled
import viewtext.ViewTextCollector

abstract class RecyclerViewChooserAccessibilityDelegate(private val recyclerView: RecyclerView) :
    RecyclerViewAccessibilityDelegate(recyclerView) {

    /**
     * One Runnable instance is kept so that removeCallbacks can cancel an exit posted earlier.
     */
    private val exitFunc = Runnable { exit() }
    private val enabled : Boolean
    private val handler = Handler(Looper.getMainLooper())
    private var entered = false

    init {
        // Read only once, here, so later changes to touch exploration have no effect on this
        // delegate.
        enabled = recyclerView.isTouchExplorationEnabled
    }

    // Leaves the list and brings it back to showing only the selected item
    private fun exit() {
        entered = false
        recyclerView.scrollToPosition(getSelectedIndex())
        recyclerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View,
                                                   info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (!enabled) return

        if (entered) {
            val previousCollectionInfo = info.collectionInfo
            if (previousCollectionInfo != null) {
                // Keeps the row and column counts but marks the collection as not hierarchical and
                // single-selection.
                info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    previousCollectionInfo.rowCount,
                    previousCollectionInfo.columnCount,
                    false,
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE
                ))
            }
            info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
        } else {
            info.isClickable = true
            info.isScrollable = false
            info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
            // Collapsed state: the collection info and every attached child are removed, so the
            // list is heard as one node.
            info.setCollectionInfo(null)
            val childrenCount = recyclerView.childCount
            if (childrenCount > 0) {
                for (i in 0 until childrenCount) {
                    val child = recyclerView.getChildAt(i)
                    info.removeChild(child)
                    // Only the attached child at the selected adapter position supplies the
                    // description. Item views must be ViewGroups for the cast.
                    if (recyclerView.getChildAdapterPosition(child) == getSelectedIndex()) {
                        info.contentDescription = ViewTextCollector.collectText(child as ViewGroup)
                            .joinToString()
                        info.roleDescription = recyclerView.getString(R.string.chooser_role_description)
                        info.isSelected = true
                    }
                }
            }
        }
    }

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup, child: View,
        event: AccessibilityEvent
    ): Boolean {
        if (enabled) {
            when (event.eventType) {
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {
                    // If another item gains focus before a posted exit runs, the exit is
                    // cancelled, so moving between items keeps the list entered.
                    handler.removeCallbacks(exitFunc)
                }
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED -> {
                    handler.post(exitFunc)
                }
                AccessibilityEvent.TYPE_VIEW_CLICKED -> {
                    // Exit runs first, and the focus event is posted one pass later so that it
                    // follows the collapse.
                    handler.post {
                        exit()
                        handler.post {
                            recyclerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }
                }
            }
        }
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (enabled && action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            entered = true
            recyclerView.scrollToPosition(getSelectedIndex())
            // Right after scrolling, the holder may not be laid out yet; the ?. chain then sends
            // nothing.
            recyclerView.findViewHolderForAdapterPosition(getSelectedIndex())?.itemView?.
            sendAccessibilityEvent(
                AccessibilityEvent.TYPE_VIEW_FOCUSED
            )
            // Returning true consumes the click, so the base delegate does not handle it.
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }

    /**
     * Adapter position of the selected item, compared with getChildAdapterPosition.
     */
    abstract fun getSelectedIndex() : Int
}
