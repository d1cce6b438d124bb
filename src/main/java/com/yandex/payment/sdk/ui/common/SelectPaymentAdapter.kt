/*
 * Renders a list of payment methods in a RecyclerView and tracks which one is selected, along with
 * the CVN typed for it. setSelectMethodProps supplies the items and the initial selection.
 * getItemViewType maps each item's style to one of four row layouts, whose holders read the
 * adapter's shared props, selectedMethodId and upFirstSelected while binding. Clicks and CVN edits
 * update that shared state and call notifyDataSetChanged so every row rebinds, then report to the
 * PaymentMethodClickListener. Callers read the outcome back through getCvn, isCvnValid and
 * getSelectedMethodId.
 */
package com.yandex.payment.sdk.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.model.toCardType
import com.yandex.payment.sdk.ui.common.SelectMethodProps.CellProps
import com.yandex.payment.sdk.ui.common.SelectMethodProps.CellProps.Style
import com.yandex.payment.sdk.ui.view.CvnView
import com.yandex.payment.sdk.utils.hideSoftKeyboard
import com.yandex.payment.sdk.utils.showSoftKeyboard
import com.yandex.xplat.payment.sdk.StatusMessage
import com.yandex.xplat.payment.sdk.Validator

internal class SelectPaymentAdapter(
    private val cvnValidator: Validator<StatusMessage>,
    private val listener: PaymentMethodClickListener
) : RecyclerView.Adapter<SelectPaymentAdapter.BaseViewHolder>() {

    /**
     * Selection is held as a method id and compared against each row's id on bind, so a row shows
     * as selected only while an item with that id is present.
     */
    private var selectedMethodId: String? = null
    /**
     * Last CVN reported by the selected card's CvnView; reset to null whenever the selection
     * changes or a method is unbound.
     */
    private var cvn: String? = null
    private var isCvnValid: Boolean = false
    /**
     * One-shot flag set by setSelectMethodProps(upFirst = true); the first selected Cvn row to
     * bind clears it and opens the soft keyboard on its input.
     */
    private var upFirstSelected: Boolean = false

    /**
     * Starts as EMPTY, so getItemCount is the size of EMPTY.items until setSelectMethodProps is
     * called.
     */
    private var props: SelectMethodProps = SelectMethodProps.EMPTY

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(cellProps: CellProps, position: Int)
    }

    /**
     * Row for Style.Unbind items: it has no selection state, and a tap unbinds the method instead
     * of selecting it.
     */
    inner class UnbindCardViewHolder(view: View) : BaseViewHolder(view) {

        private val container: ViewGroup = view.findViewById(R.id.payments_method_container)

        private val leftIconUi: ImageView = view.findViewById(R.id.payment_method_icon)
        private val rightIconUi: ImageView = view.findViewById(R.id.payment_method_right_icon)

        private val textUi: TextView = view.findViewById(R.id.payments_method_title)
        private val radioButtonUi: ImageView = view.findViewById(R.id.payment_method_radio_button)

        override fun bind(cellProps: CellProps, position: Int) {
            leftIconUi.setImageResource(cellProps.leftIconResId)
            cellProps.rightIconResId?.let {
                rightIconUi.setImageResource(it)
                rightIconUi.visibility = View.VISIBLE
            } ?: run { rightIconUi.visibility = View.GONE }

            textUi.text = cellProps.title

            radioButtonUi.visibility = if (props.hideCheckboxes) View.GONE else View.VISIBLE
        }

        init {
            container.setOnClickListener {
                // adapterPosition is NO_POSITION while a row is detached or a data change is
                // pending layout; such taps are ignored so props.items is never indexed with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    hideSoftKeyboard(textUi)
                    onRemovePaymentMethodClick(adapterPosition)
                }
            }
        }
    }

    /**
     * Open so ExistCardViewHolder can add the CVN field; used directly for Regular and Expanded
     * rows, which differ only in layout.
     */
    open inner class BaseCardViewHolder(view: View) : BaseViewHolder(view) {

        private val container: ViewGroup = view.findViewById(R.id.payments_method_container)

        private val leftIconUi: ImageView = view.findViewById(R.id.payment_method_icon)
        private val rightIconUi: ImageView = view.findViewById(R.id.payment_method_right_icon)

        private val textUi: TextView = view.findViewById(R.id.payments_method_title)
        private val radioButtonUi: ImageView = view.findViewById(R.id.payment_method_radio_button)

        override fun bind(cellProps: CellProps, position: Int) {
            val isItemSelected = isItemSelected(position)

            leftIconUi.setImageResource(cellProps.leftIconResId)
            cellProps.rightIconResId?.let {
                rightIconUi.setImageResource(it)
                rightIconUi.visibility = View.VISIBLE
            } ?: run { rightIconUi.visibility = View.GONE }

            textUi.text = cellProps.title
            // Set on every bind because a recycled view may still carry the previous row's
            // selected state.
            radioButtonUi.isSelected = isItemSelected

            radioButtonUi.visibility = if (props.hideCheckboxes) View.GONE else View.VISIBLE
        }

        protected fun isItemSelected(position: Int): Boolean {
            return getMethodId(position) == selectedMethodId
        }

        init {
            container.setOnClickListener {
                // Tapping the row that is already selected does nothing, so its typed CVN is not
                // wiped by onPaymentMethodClick.
                if (adapterPosition != RecyclerView.NO_POSITION && !isItemSelected(adapterPosition)) {
                    hideSoftKeyboard(it)
                    onPaymentMethodClick(adapterPosition)
                }
            }
        }
    }

    inner class ExistCardViewHolder(view: View) : BaseCardViewHolder(view) {

        private val cvnView = view.findViewById<CvnView>(R.id.cvn_view)

        override fun bind(cellProps: CellProps, position: Int) {
            super.bind(cellProps, position)

            cvnView.visibility = if (isItemSelected(position)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The cast holds because this holder is created only for VIEW_TYPE_CVN, which
            // getItemViewType returns only for Style.Cvn; any other style here would throw
            // ClassCastException.
            cvnView.setCardType((cellProps.style as Style.Cvn).paymentSystem.toCardType())

            // A row that is unselected or has no position clears its CVN, so a recycled view shows
            // no stale digits; the selected row consumes upFirstSelected once.
            val isItemSelected = isItemSelected(adapterPosition)
            if (adapterPosition == RecyclerView.NO_POSITION || !isItemSelected) {
                cvnView.reset()
            } else if (isItemSelected && upFirstSelected) {
                upFirstSelected = false
                cvnView.focusableInput?.let { showSoftKeyboard(it) }
            }
        }

        init {
            cvnView.setValidator(cvnValidator)
            // Only the selected row's input is stored in the adapter and forwarded, so edits
            // arriving from a row that just lost selection are dropped.
            cvnView.setCallback {
                if (adapterPosition != RecyclerView.NO_POSITION &&
                    isItemSelected(adapterPosition)
                ) {
                    cvn = cvnView.getCvn()
                    isCvnValid = cvnView.isValid()

                    listener.onChangeCvn(adapterPosition, cvn, isCvnValid)
                }
            }
        }
    }

    /**
     * The CVN is reset because it belonged to the previously selected card; the full refresh
     * rebinds every row so the old row hides its CVN field and the new one shows it, and then the
     * listener is told.
     */
    private fun onPaymentMethodClick(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            selectedMethodId = getMethodId(position)
            cvn = null
            isCvnValid = false
            notifyDataSetChanged()

            listener.onSelectPaymentMethod(position)
        }
    }

    /**
     * Unbinding clears the selection entirely; the item list itself changes only when new props
     * are set.
     */
    private fun onRemovePaymentMethodClick(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            selectedMethodId = null
            cvn = null
            isCvnValid = false
            notifyDataSetChanged()

            listener.onUnbindPaymentMethod(position)
        }
    }

    /**
     * Replaces all items and takes the selection from props, overriding any user choice; upFirst
     * only ever sets the flag, so a later call with false does not cancel a pending request.
     */
    fun setSelectMethodProps(props: SelectMethodProps, upFirst: Boolean = false) {
        this.props = props
        selectedMethodId = props.selectedMethodId
        if (upFirst) {
            upFirstSelected = true
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_CVN -> {
                val view = inflater.inflate(R.layout.paymentsdk_item_payment_method_cvv_card, parent, false)
                ExistCardViewHolder(view)
            }
            VIEW_TYPE_REGULAR -> {
                val view = inflater.inflate(R.layout.paymentsdk_item_payment_method_card, parent, false)
                BaseCardViewHolder(view)
            }
            VIEW_TYPE_EXPANDED -> {
                val view = inflater.inflate(R.layout.paymentsdk_item_payment_method, parent, false)
                BaseCardViewHolder(view)
            }
            VIEW_TYPE_UNBIND -> {
                val view = inflater.inflate(R.layout.paymentsdk_item_payment_method_unbind, parent, false)
                UnbindCardViewHolder(view)
            }
            else -> error("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(props.items[position], position)
    }

    override fun getItemCount() = props.items.size

    /**
     * The when has no else, so it compiles only while it covers every Style; adding a Style
     * subtype fails here until that subtype gets a view type.
     */
    override fun getItemViewType(position: Int): Int = props.items[position].style.let {
        when (it) {
            is Style.Unbind -> VIEW_TYPE_UNBIND
            is Style.Regular -> VIEW_TYPE_REGULAR
            is Style.Expanded -> VIEW_TYPE_EXPANDED
            is Style.Cvn -> VIEW_TYPE_CVN
        }
    }

    /**
     * The item id comes from the method id's String hashCode, so distinct ids with colliding
     * hashes map to the same Long.
     */
    override fun getItemId(position: Int): Long = getMethodId(position).hashCode().toLong()

    private fun getMethodId(position: Int): String = props.items[position].id

    /**
     * Each callback fires after the adapter has updated its own state, so getters called inside it
     * already return the new values.
     */
    interface PaymentMethodClickListener {
        fun onSelectPaymentMethod(position: Int)
        fun onUnbindPaymentMethod(position: Int)

        fun onChangeCvn(position: Int, cvn: String?, isValid: Boolean)
    }

    fun getCvn(): String? = cvn
    fun isCvnValid(): Boolean = isCvnValid
    fun getSelectedMethodId(): String? = selectedMethodId

    /**
     * The values only need to differ from each other; getItemViewType and onCreateViewHolder pair
     * each one with a Style and a layout.
     */
    companion object {
        const val VIEW_TYPE_REGULAR = 3
        const val VIEW_TYPE_EXPANDED = 2
        const val VIEW_TYPE_CVN = 1
        const val VIEW_TYPE_UNBIND = 4
    }
}
