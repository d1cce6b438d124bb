/*
 * Shows an account's avatar in an ImageView. A drawable placeholder is always set first, then the
 * real bitmap is taken from the loader's cache or fetched asynchronously, and it replaces the
 * placeholder when it arrives. The placeholder depends on the account type, and type 12 gets a
 * known e-mail domain's logo. A second view gets a plus-badge background that is toggled
 * separately.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.requester.BitmapLoader
import com.yandex.passport.legacy.async.Cancelable
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class AvatarView(
    private val imageAvatar: ImageView,
    private val imageAvatarPlusBackground: View,
    private val imageLoadingClient: BitmapLoader
) {

    fun loadAvatar(masterAccount: MasterAccount): Cancelable? {
        val accountType = masterAccount.accountType
        val smallAvatarUrl = masterAccount.avatarUrl

        val placeholderId = getAvatarResId(masterAccount)
        // The placeholder is set before any early return, so an account with no loadable avatar
        // still shows an image.
        imageAvatar.setImageResource(placeholderId)

        // load avatar as bitmap, set drawable depending of type of the avatar
        if (accountType == 10 || accountType == 12 || masterAccount.isAvatarEmpty || smallAvatarUrl == null || smallAvatarUrl.isEmpty()) {
            // Types 10 and 12 never fetch a remote bitmap and keep the placeholder chosen above. A
            // null return means there is nothing for the caller to cancel.
            return null
        }

        val cachedBitmap = imageLoadingClient.getCachedBitmap(smallAvatarUrl)
        // On a cache hit the bitmap is set at once and null is returned, because no request was
        // started.
        return if (cachedBitmap != null) {
            imageAvatar.setImageBitmap(cachedBitmap)
            null
        } else {
            // The subscription is returned so the caller can cancel it, for example when the view
            // is reused. On failure the error is only logged and the placeholder stays.
            imageLoadingClient.loadBitmap(smallAvatarUrl).subscribe(
                { bitmap -> setAvatarBitmap(this, bitmap) },
                { e -> logLoadError(e) }
            )
        }
    }

    fun setPlusBackgroundVisible(visible: Boolean) {
        val plusBackgroundDrawable = if (visible) {
            VectorDrawableCompat.create(imageAvatarPlusBackground.resources, R.drawable.passport_ic_plus, imageAvatarPlusBackground.context.theme)
        } else {
            null
        }
        // A null drawable clears any background set earlier.
        ViewCompat.setBackground(imageAvatarPlusBackground, plusBackgroundDrawable)
    }

    companion object {

        private val domainAvatars = mapOf(
            "rambler.ru" to R.drawable.passport_avatar_rambler,
            "mail.ru" to R.drawable.passport_avatar_mailru,
            "outlook.com" to R.drawable.passport_avatar_outlook,
            "gmail.com" to R.drawable.passport_avatar_google
        )

        @DrawableRes
        fun getAvatarResId(masterAccount: MasterAccount): Int {
            return when (masterAccount.accountType) {
                // Accounts of type 12 get the avatar of their e-mail domain, if it is known
                12 -> {
                    val login = masterAccount.login.orEmpty()
                    // The domain starts after the first '@' in the login, and an empty login gives
                    // -1.
                    val domainStart = login.indexOf('@')
                    if (domainStart > -1) {
                        val domain = login.substring(domainStart + 1)
                        val domainAvatarId = domainAvatars[domain]
                        domainAvatarId
                            ?: R.drawable.passport_next_avatar_placeholder
                    } else {
                        R.drawable.passport_next_avatar_placeholder
                    }
                }
                10 -> R.drawable.passport_avatar_phonish
                else -> R.drawable.passport_next_avatar_placeholder
            }
        }

        private fun logLoadError(e: Throwable) {
            // Nothing is logged, and the Logger is not called, while logging is disabled.
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.INFO, null, "Load avatar failed", e)
            }
        }

        private fun setAvatarBitmap(avatarView: AvatarView, bitmap: Bitmap) {
            avatarView.imageAvatar.setImageBitmap(bitmap)
        }
    }
}
