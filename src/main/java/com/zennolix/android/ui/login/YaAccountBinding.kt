/*
 * Adapter factory for the login carousel: it claims AccountInfo items, builds their view holders,
 * forwards clicks on a row to the given callback and chooses each avatar image.
 */
package com.zennolix.android.ui.login

import android.view.ViewGroup
import app.image.getAppComponent
import app.image.getResourceColor
import app.image.loadDimen
import app.image.setImageVectorDrawable
import app.transform.CircleTransformation
import com.zennolix.android.databinding.AccountBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.accounts.AccountInfo

class YaAccountBinding(
	private val onItemClick: (AccountInfo) -> Unit
) : ItemAdapterFactory {
	/**
	 * Each AccountInfo gets its hashCode as its view type, so accounts with different hashes get
	 * different types. Returning null leaves any other item to other factories.
	 */
	override fun getItemType(item: Any): Int? {
		return when (item) {
			is AccountInfo -> item.hashCode()
			else -> null
		}
	}

	override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AccountInfo> {
		return object : BaseViewHolder<AccountInfo>(parent, R.layout.account) {
			private val viewBinding = AccountBinding.bind(itemView)

			init {
				setOnClickListener(itemView, onItemClick)
			}

			override fun bind(item: AccountInfo) {
				// A remote avatar is loaded only when a URL exists and the account is not new; it
				// is cropped to a circle. Otherwise uid -1, the placeholder entry, gets the
				// new-account icon and every other account gets the default icon.
				item.avatarUrl?.takeIf { !item.isNewAccount }?.let { avatarUrl ->
					viewBinding.imageAvatar.setBackgroundColor(res.getResourceColor(android.R.color.transparent))
					ctx.getAppComponent().pushManager.get().loadDimen(res, avatarUrl, R.dimen.loginAvatarSize).centerCrop()
						.placeholder(R.drawable.ic_yandex_account)
						.transform(CircleTransformation(0))
						.into(viewBinding.imageAvatar)
				} ?: if (item.uid == -1L) {
					viewBinding.imageAvatar.setImageVectorDrawable(R.drawable.ic_new_account_64dp, 0)
				} else {
					viewBinding.imageAvatar.setImageVectorDrawable(R.drawable.ic_yandex_account, 0)
				}
			}
		}
	}
}
