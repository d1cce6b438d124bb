/*
 * Shows a developer overlay that browses a stack of item collections: the top collection fills a
 * RecyclerView, and the back button returns to the level below it. Clicks open directories, show a
 * file action dialog, run action items, or push a pretty-printed text of any other object as a new
 * level. Each change to the stack or the filter text goes through refresh, which rebuilds the
 * visible list, the back button label and the layout manager. An empty stack means the overlay is
 * closed: the list and filter are hidden and the back button shows the title.
 */
package com.zennolix.android.ui.common.dev

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowInsets
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.animateVisibility
import app.image.applyTextStyle
import app.image.setVisibleOrGone
import app.image.copyToClipboard
import app.image.dpToPxRes
import app.image.getViewColor
import app.image.setHiddenOrGone
import ui.common.isVisible
import app.image.setElevationInt
import app.image.setKeyboardVisible
import app.image.setPaddings
import app.image.showToast
import app.image.withAlpha
import app.util.TextFormatter
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.views.ProgressView
import com.lessy.android.R
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import java.io.File

class DevView(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(ctx, attrs, defStyle) {
    /**
     * Routes item clicks to onItemClick and supplies the labels that refresh matches the filter
     * against.
     */
    private val binding: DevBinding = DevBinding(::onItemClick)
    private val adapter: BaseRecyclerAdapter = BaseRecyclerAdapter(binding)
    private val gridLayoutManager = GridLayoutManager(context, 4)
    private val linearLayoutManager = LinearLayoutManager(context)
    private val progressView: ProgressView = ProgressView(ctx, attrs, defStyle)
    private val filterInput = EditText(context)
    private val recyclerView = RecyclerView(context)
    private val backButton = AppCompatTextView(context)
    private val footerView = AppCompatTextView(context)
    private val touchHelper: ItemTouchHelper = ItemTouchHelper(DevItemTouchHelperCallback(::onItemSwipe))
    /**
     * Navigation levels where only the last entry is displayed; an empty stack keeps the list
     * hidden.
     */
    private val stack: MutableList<Collection<Any>> = mutableListOf()

    var title: String = ""
    /**
     * The level pushed when the back button is tapped while the overlay is closed; while it is on
     * top, the list uses the four-column grid.
     */
    var rootItems: List<Any> = emptyList()

    init {
        // Added first, so it sits beneath the other children until setProgressVisibility brings it
        // to the front.
        progressView.layoutParams = LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER
        }
        addView(progressView)
        progressView.setHiddenOrGone()
        recyclerView.setBackgroundColor(recyclerView.getViewColor(R.color.black).withAlpha(0.7F))
        // Top padding of 60dp clears the 48dp back button at the top, and bottom padding of 48dp
        // leaves room for the filter input.
        recyclerView.setPadding(0, recyclerView.dpToPxRes(60), 0, recyclerView.dpToPxRes(48))
        recyclerView.setAdapter(adapter)
        recyclerView.animateVisibility(false)
        touchHelper.attachToRecyclerView(recyclerView)
        backButton.background = GradientDrawable().apply {
            val radius = backButton.dpToPxRes(8).toFloat()
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two bottom corners are rounded.
            cornerRadii = floatArrayOf(0F, 0F, 0F, 0F, radius, radius, radius, radius)
            setColor(backButton.getViewColor(R.color.dev))
        }
        backButton.applyTextStyle(R.style.Text12_LightBgPrimary)
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
        backButton.gravity = Gravity.CENTER
        backButton.setOnClickListener(this::goBack)
        footerView.setTextColor(Color.BLACK)
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8F)
        footerView.setBackgroundColor(footerView.getViewColor(R.color.dev).withAlpha(0.8F))
        filterInput.setTextColor(Color.WHITE)
        filterInput.setHintTextColor(Color.GRAY)
        filterInput.setHint("filter")
        // RxBinding emits the current text on subscription as well as on each change, so every
        // emission re-runs refresh.
        RxTextView.textChangeEvents(filterInput)
            .subscribe({ onFilterChanged(it) }, { onFilterError(it) })
        setElevationInt(dpToPxRes(16))
        addView(recyclerView)
        addView(filterInput, LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
            it.gravity = Gravity.BOTTOM
        })
        addView(backButton, LayoutParams(dpToPxRes(72), dpToPxRes(48)).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
        })
        addView(footerView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
            it.gravity = Gravity.BOTTOM or Gravity.END
        })
        // The stack is still empty here, so the list and filter start hidden and the button shows
        // the title.
        refresh()
    }

    private fun goBack(view: View) {
        // Clearing the filter first means the level shown after the change is unfiltered.
        filterInput.setText("")
        filterInput.setKeyboardVisible(false)
        // Closed goes to the root level pushed; [root, dir] pops back to [root]; a single level is
        // cleared, which closes the overlay.
        when {
            stack.isEmpty() -> stack += rootItems
            stack.size > 1 -> stack.removeAt(stack.size - 1)
            else -> stack.clear()
        }
        refresh()
    }

    private fun onItemClick(item: Any) {
        when {
            item is File && item.isDirectory -> {
                // listFiles gives null when the directory cannot be listed, and orEmpty turns that
                // into an empty level.
                push(item.listFiles()?.toList().orEmpty())
            }
            item is File -> {
                // View pushes the whole file content as one text item; Delete removes the file and
                // swaps the current level for the parent's new listing.
                AlertDialog.Builder(context)
                    .setTitle("Action")
                    .setPositiveButton("View") { _, _ ->
                        push(listOf(item.readText()))
                    }
                    .setNeutralButton("Delete") { _, _ ->
                        item.delete()
                        // Replaces the current level with the refreshed parent listing.
                        replaceTop(item.parentFile?.listFiles()?.toList().orEmpty())
                    }
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show()
            }
            item is DevBinding.ActionItem -> {
                item.action.invoke()
            }
            else -> {
                // Any other object becomes a single pretty-printed text item on a new level.
                push(listOf(TextFormatter.prettyPrint(item)))
            }
        }
    }

    private fun onItemSwipe(id: String) {
        // The id comes from the swipe callback and is copied with the clipboard label "id".
        context.copyToClipboard(id, "id")
        context.showToast("id copied to clipboard")
        // Re-attaching resets the state of the swiped item.
        touchHelper.attachToRecyclerView(null)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Closes the overlay by dropping every level.
     */
    fun clearStack() {
        stack.clear()
        refresh()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // The status bar inset becomes top padding so the back button sits below it, and consuming
        // the insets stops children from applying them again.
        setPaddings(top = insets.systemWindowInsetTop)
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Adds a level on top and shows it; any current filter text also applies to the new level.
     */
    fun push(items: Collection<Any>) {
        stack += items
        refresh()
    }

    fun replaceTop(items: Collection<Any>) {
        // The stack must not be empty here, since lastIndex is then -1 and the assignment throws.
        stack[stack.lastIndex] = items
        refresh()
    }

    fun refresh() {
        val filterText = filterInput.text.toString()
        val showItems = when {
            stack.isEmpty() -> emptyList()
            // Case-sensitive substring match on each item's label; for example, the filter "log"
            // keeps "login" but drops "Log".
            !filterText.isBlank() -> stack.last().filter { binding.label(it).contains(filterText) }
            else -> stack.last().toList()
        }
        adapter.setItems(showItems)
        // The count is taken after filtering, so three matches out of ten items show "back\n3".
        backButton.text = if (stack.isEmpty()) title else "back\n${adapter.itemCount}"
        filterInput.animateVisibility(stack.isNotEmpty())
        // The comparison uses ==, so a top level whose contents equal rootItems also gets the
        // grid.
        recyclerView.layoutManager = if (stack.lastOrNull() == rootItems) gridLayoutManager else linearLayoutManager
        recyclerView.setVisibleOrGone(stack.isNotEmpty())
    }

    fun setProgressVisibility(visible: Boolean) {
        if (visible) {
            // Without this the progress view, added first, would be drawn under the list.
            progressView.bringToFront()
        }
        progressView.animateVisibility(visible)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the progress view is visible, every touch is intercepted, so the list, filter and
        // back button receive none.
        return progressView.isVisible || super.onInterceptTouchEvent(ev)
    }

    private fun onFilterChanged(evt: TextViewTextChangeEvent) {
        refresh()
    }

    private fun onFilterError(evt: Throwable) {
    }

    fun setFooterText(text: String) {
        footerView.text = text
    }

}
