/*
 * Shows a list of accounts in a RecyclerView with one row per account, and passes taps and long
 * taps on a row to the two callbacks given to the constructor. The caller swaps in a whole new
 * list with replace, which redraws every row. Each holder keeps the account it currently shows and
 * a handle to its avatar load, because RecyclerView reuses holders for other positions.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.api.socialBadge
import com.yandex.passport.api.socialName
import com.yandex.passport.common.resources.DrawableResource
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.legacy.async.Cancelable

internal class AccountSelectorAdapter(
    private val imageLoadingClient: BitmapLoader,
    private val onAccountClick: (MasterAccount) -> Unit,
    private val onAccountLongClick: (MasterAccount) -> Unit,
) : RecyclerView.Adapter<AccountSelectorAdapter.AccountHolder>() {

    /**
     * This list belongs to the adapter, and replace copies the caller's elements into it. Later
     * changes to the caller's list do not show until replace is called again.
     */
    private val items = mutableListOf<MasterAccount>()

    fun replace(newItems: List<MasterAccount>) {
        items.clear()
        items.addAll(newItems)
        // The list is swapped as a whole without any diffing, so every visible row is invalidated
        // and bound again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder {
        // Passing the parent gives the row its layout params, and false leaves attaching the row
        // to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.passport_item_account, parent, false)
        return AccountHolder(view)
    }

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.count()

    internal inner class AccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val accountAvatarViewHelper = AvatarView(
            itemView.findViewById<ImageView>(R.id.image_avatar),
            itemView.findViewById<View>(R.id.image_avatar_background),
            imageLoadingClient
        )
        private val textPrimaryDisplayName: TextView = itemView.findViewById(R.id.text_primary_display_name)
        private val textSecondaryDisplayName: TextView = itemView.findViewById(R.id.text_secondary_display_name)
        private val imageSocial: ImageView = itemView.findViewById(R.id.image_social)
        // bind sets this before the row is shown. The listeners in init read it when the click
        // happens, so they report the account the holder shows at that moment, not the one it
        // showed when it was created.
        private lateinit var displayedAccount: MasterAccount
        private var loadAvatarCanceller: Cancelable? = null

        init {
            itemView.setOnClickListener {
                onAccountClick(displayedAccount)
            }
            itemView.setOnLongClickListener {
                onAccountLongClick(displayedAccount)
                // Returning true consumes the long click, so no ordinary click follows it.
                true
            }
        }

        fun bind(masterAccount: MasterAccount) {
            displayedAccount = masterAccount
            // The holder may still be loading the previous account's avatar. Cancelling that load
            // first keeps the old picture from landing on the new row.
            loadAvatarCanceller?.cancel()
            loadAvatarCanceller = accountAvatarViewHelper.loadAvatar(masterAccount)
            accountAvatarViewHelper.setPlusBackgroundVisible(masterAccount.isHasPlus)
            textPrimaryDisplayName.text = masterAccount.displayName
            val socialProviderName = masterAccount.socialProvider?.let { StringResource(it.socialName()) }
            // The secondary line uses secondaryDisplayName first. If that is null, it uses the
            // social provider's name when that resource is valid, and otherwise it hides the line.
            // For example, an account with no secondary name but with a social provider shows the
            // provider's name.
            if (masterAccount.secondaryDisplayName != null) {
                textSecondaryDisplayName.text = masterAccount.secondaryDisplayName
                textSecondaryDisplayName.visibility = View.VISIBLE
            } else if (socialProviderName != null && socialProviderName.isValid) {
                textSecondaryDisplayName.text = socialProviderName.resolveText()
                textSecondaryDisplayName.visibility = View.VISIBLE
            } else {
                textSecondaryDisplayName.visibility = View.GONE
            }
            // A null drawable clears any badge left over from the account this reused row showed
            // before.
            imageSocial.setImageDrawable(socialImageResource(masterAccount)?.resolveDrawable())
        }
    }

    // Only accounts of type 6 show the badge of their social provider.
    private fun socialImageResource(account: MasterAccount): DrawableResource? {
        return if (account.accountType == 6) {
            // This is also null when a type 6 account has no social provider.
            account.socialProvider?.socialBadge()
        } else {
            null
        }
    }
}
