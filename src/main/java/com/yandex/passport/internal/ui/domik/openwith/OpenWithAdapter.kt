/*
 * Feeds a grid of apps into a RecyclerView. replace swaps in the whole list and redraws every row.
 * Each holder keeps the item it currently shows, so the click listener set once per holder hands
 * the correct item to onElementClicked.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R

class OpenWithAdapter(private val onElementClicked: (OpenWithItem) -> Unit) :
    RecyclerView.Adapter<OpenWithAdapter.OpenWithViewHolder>() {

    /**
     * The adapter copies elements into its own list, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val items: MutableList<OpenWithItem> = ArrayList()

    fun replace(newItems: List<OpenWithItem>) {
        items.clear()
        items.addAll(newItems)
        // Because the whole list is replaced, every visible row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OpenWithViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenWithViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.passport_item_open_with, parent, false)
        return OpenWithViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OpenWithViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This is set in bind. A click on a holder that was never bound would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var currentItem: OpenWithItem
        private val text = itemView.findViewById<TextView>(R.id.text)
        private val image = itemView.findViewById<ImageView>(R.id.image)

        /**
         * The listener is attached once but reads currentItem at click time, so a recycled holder
         * reports the item it shows now.
         */
        init {
            itemView.setOnClickListener {
                onElementClicked(currentItem)
            }
        }

        fun bind(item: OpenWithItem) {
            currentItem = item
            text.text = item.name
            image.setImageBitmap(item.icon)
        }
    }
}
