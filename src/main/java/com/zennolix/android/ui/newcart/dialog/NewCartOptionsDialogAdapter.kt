/*
 * Shows each CartOption as a row with its text and color. A tapped row's adapter position goes to
 * onClickAction, and the caller maps that position back to an option.
 */
package com.zennolix.android.ui.newcart.dialog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.getResourceColor
import app.image.inflateLayout
import com.zennolix.android.databinding.NewCartOptionItemBinding
import com.lessy.android.R

internal class NewCartOptionsDialogAdapter (
    private val items: List<CartOption>,
    private val onClickAction: (position: Int) -> Unit
) : RecyclerView.Adapter<NewCartOptionsDialogAdapter.NewCartOptionsDialogItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewCartOptionsDialogItemViewHolder {
        return NewCartOptionsDialogItemViewHolder(
            view = parent.inflateLayout(R.layout.new_cart_option_item),
            onClickAction = onClickAction
        )
    }

    override fun onBindViewHolder(holder: NewCartOptionsDialogItemViewHolder, position: Int) {
        holder.bind(item = items[position])
    }

    override fun getItemCount() = items.size

    class NewCartOptionsDialogItemViewHolder(view: View, onClickAction: (position: Int) -> Unit) : RecyclerView.ViewHolder(view) {
        private val viewBinding = NewCartOptionItemBinding.bind(view)

        /**
         * The listener is set once per holder and reads bindingAdapterPosition when clicked, so a
         * recycled holder reports the row it currently shows.
         */
        init {
            viewBinding.root.setOnClickListener {
                onClickAction.invoke(bindingAdapterPosition)
            }
        }

        fun bind(item: CartOption) {
            viewBinding.textView.setText(item.textId)
            // colorId is a resource id, so it is turned into a color value before it is passed to
            // setTextColor.
            viewBinding.textView.setTextColor(itemView.resources.getResourceColor(item.colorId))
        }
    }
}
