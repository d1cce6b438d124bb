/*
 * Shows a list of cart actions as an in-app dialog and passes the chosen one to the caller.
 * createView inflates the layout, builds the option list and sets up the adapter. bindView then
 * stores the dispatcher's close callback in onDismiss, so tapping an option first closes the
 * dialog and then hands the option to onItemClick. Which options appear depends on showShareOption
 * and on whether the group is timed or absent.
 */
package com.zennolix.android.ui.newcart.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.groups.BaseCartGroup
import app.cart.groups.TimedCartGroup
import app.image.inflater
import ui.common.setVisible
import com.zennolix.android.databinding.NewCartOptionsDialogLayoutBinding
import com.zennolix.android.ui.dialogs.DefaultPromoScreen
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog

class NewCartGroupOptionsDialog(
    private val group: BaseCartGroup?,
    private val showShareOption: Boolean,
    private val description: String?,
    private val onShown: () -> Unit,
    private val onItemClick: (CartOption) -> Unit
) : InAppDialog {

    override val tag: String
        get() = "NewCartGroupOptionsDialog"

    override val priority = InAppDialog.Priority.DEFAULT

    override val screen: DialogScreen = DefaultPromoScreen()

    private var binding: NewCartOptionsDialogLayoutBinding? = null
    /**
     * Does nothing until bindView replaces it, so a click before binding only reports the option.
     */
    private var onDismiss: () -> Unit = {}

    override fun createView(context: Context): View {
        val binding = NewCartOptionsDialogLayoutBinding.inflate(context.inflater())
        val options = buildOptions()
        this.binding = binding
        description?.let { binding.descriptionText.text = it }
        binding.descriptionText.setVisible(description != null)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // The adapter gets a second buildOptions result, while clicks index into options. The two
        // lists match because buildOptions reads only constructor values.
        binding.recycler.adapter = NewCartOptionsDialogAdapter(
            items = buildOptions(),
            onClickAction = {
                onDismiss.invoke()
                onItemClick.invoke(options[it])
            }
        )
        binding.recycler.addItemDecoration(NewCartOptionsDialogItemDecoration(context))
        return binding.root
    }

    override fun onShow(view: View) {
        super.onShow(view)
        onShown.invoke()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (buttonIndex: Int?) -> Unit) {
        // A tap on the container outside the list closes the dialog without choosing an option.
        binding?.container?.setOnClickListener {
            closeDialogByDispatcher.invoke(-1)
        }
        onDismiss = {
            closeDialogByDispatcher.invoke(-1)
        }
    }

    /**
     * Sorting by ordinal sets the order. For example, with sharing shown and a timed group, the
     * list is SHARE, REMOVE_PURCHASED, REMOVE_EXPIRED, REMOVE_ALL.
     */
    private fun buildOptions() = buildList {
        add(CartOption.REMOVE_PURCHASED)
        add(CartOption.REMOVE_ALL)
        if (showShareOption) {
            add(CartOption.SHARE)
        }
        // Expired removal is offered for timed groups and when no group is given.
        if (group is TimedCartGroup || group == null) {
            add(CartOption.REMOVE_EXPIRED)
        }
    }.sortedBy { it.ordinal }

    override val source: DialogSource = DialogBehaviorType()
}
