/*
 * Shows a list of scanner options as an in-app dialog through DialogManager. show wraps the items
 * in an ActionSheetDialog with a fresh tag. createView builds a header and one row per item:
 * HelpOption items become non-clickable help rows, and the other items become tappable action
 * rows. A tap asks the dispatcher to close the dialog and then reports the item to onItemSelected;
 * onViewClick calls onDismiss.
 */
package com.zennolix.android.ui.barcodereader

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.zennolix.android.databinding.BarcodeReaderActionSheetBinding
import com.zennolix.android.databinding.ScannerStrategyActionItemBinding
import com.zennolix.android.databinding.ScannerStrategyHelpItemBinding
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogManager
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.barcodereader.ScannerOption as ScannerActionItem
import com.lessy.android.R
import app.image.applyTextStyle
import app.image.dpToPxRes as dpToPx
import app.image.inflater
import app.image.setPaddings

class ScannerActionSheet(
  private val ctx: Context,
  private val dialogManager: DialogManager,
  private val onDismiss: () -> Unit,
  private val onItemSelected: (ScannerActionItem) -> Unit
) {

  /**
   * Starts at Int.MIN_VALUE and is incremented before use, so each show gets a distinct tag until
   * the Int wraps around.
   */
  private var idCounter = Int.MIN_VALUE

  inner class ActionSheetDialog(
    override val tag: String,
    private val headerTextId: Int,
    private val items: Collection<ScannerActionItem>
  ) : InAppDialog {

    override val priority = InAppDialog.Priority.DEFAULT

    override val screen: DialogScreen? = null

    override val source: DialogSource = DialogBehaviorType()

    private var pendingItem: ScannerActionItem? = null
    private var closeDialogCallback: ((Int?) -> Unit)? = null

    override fun createView(context: Context): View {
      // Inflation uses the outer ctx, not the context argument passed in.
      val binding = BarcodeReaderActionSheetBinding.inflate(ctx.inflater())
      val actionsContainer = binding.actionsContainer

      addHeader(actionsContainer, ctx.getString(headerTextId))

      // isLast tests the collection's last index, so if the last item is a HelpOption, no action
      // row gets the last-row styling.
      items.forEachIndexed { idx, item ->
        if (item is ScannerActionItem.HelpOption) addHelpItem(actionsContainer, item)
        else addActionItem(actionsContainer, item, ::onItemSelectedInternal, idx == items.size - 1)
      }

      return binding.root
    }

    private fun onItemSelectedInternal(item: ScannerActionItem) {
      // Hold the item until bindView supplies the close callback
      if (closeDialogCallback == null) {
        pendingItem = item
        return
      }

      // Close is requested before onItemSelected runs, so a listener that opens another sheet does
      // so after this one has been told to close.
      closeDialogCallback?.invoke(0)
      onItemSelected.invoke(item)
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
      this.closeDialogCallback = closeDialogByDispatcher
      // Replays a tap that came in before the view was bound.
      pendingItem?.let { onItemSelectedInternal(it) }
    }

    /**
     * Fires onDismiss whatever viewId is passed, including null.
     */
    override fun onViewClick(viewId: Int?) {
      onDismiss()
    }
  }

  fun show(
    @StringRes headerTextId: Int,
    items: Collection<ScannerActionItem>
  ) {
    idCounter++
    val tag = "ScannerActionItems-${idCounter}"

    val dialog = ActionSheetDialog(
      tag = tag,
      headerTextId = headerTextId,
      items = items
    )

    dialogManager.showDialog(dialog)
  }

  private fun addHeader(container: LinearLayout, headerText: String) {
    // The header gets 24dp above and below and 16dp on each side; long text is cut to one line
    // with an ending ellipsis.
    val verticalMargin = container.dpToPx(24)
    val horizontalMargin = container.dpToPx(16)

    container.addView(
      AppCompatTextView(container.context).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
          it.topMargin = verticalMargin
          it.bottomMargin = verticalMargin
          it.leftMargin = horizontalMargin
          it.rightMargin = horizontalMargin
        }
        applyTextStyle(R.style.Text22_LightBgPrimary)
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        maxLines = 1
        text = headerText
      })
  }

  private fun addHelpItem(container: LinearLayout, item: ScannerActionItem.HelpOption) {
    val binding = ScannerStrategyHelpItemBinding.inflate(container.inflater())

    binding.textHelpTitle.text = item.title
    binding.textDescription.text = item.helpText

    val imageIcon = binding.imageIcon
    item.loadIcon(imageIcon)

    // Help rows get no click listener, so tapping them does nothing.
    container.addView(binding.root)
  }

  private fun addActionItem(
    container: LinearLayout,
    item: ScannerActionItem,
    onItemSelectedInternal: (ScannerActionItem) -> Unit,
    isLast: Boolean
  ): View = ScannerStrategyActionItemBinding.inflate(container.inflater()).apply {
    textTitle.text = item.title
    root.setOnClickListener { onItemSelectedInternal(item) }

    // Only the last row drops its divider background and gains 24dp bottom padding to close off
    // the sheet.
    if (isLast) {
      border.background = null
      root.setPaddings(bottom = container.dpToPx(24))
    }

    container.addView(root)
  }.root
}
