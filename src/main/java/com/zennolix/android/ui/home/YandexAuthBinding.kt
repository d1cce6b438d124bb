/*
 * Creates view holders for a login prompt card that shows an avatar, a styled message and two
 * buttons, one to log in and one for another account. Work that does not depend on the item is
 * done once per holder in its constructor: wiring the buttons, setting the text styles and
 * applying full-width margins. bind loads the avatar and builds the message as a name, a dash and
 * a string resource, picking the resource and the ellipsize delimiter by which name is present.
 * Item is a data class whose hash is its view type, and all Items share one set of tracking
 * traits.
 */
package com.zennolix.android.ui.home

import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockViewAction
import app.analytics.blocks.RefreshOnVisibleAction
import android.view.ViewGroup
import app.auth.LoginProvider
import com.zennolix.android.databinding.YandexAuthItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.mosaic.dev.tag.DevTagBinder
import com.lessy.android.R
import app.image.centerWithWidthDp
import app.image.getAppComponent
import app.image.inflateLayout
import app.image.loadDimen
import app.image.setImageVectorDrawable
import app.transform.CircleTransformation
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.MosaicDecorationFactory
import app.mosaic.MosaicBlockBinder
import app.mosaic.AuthorizationRequestItem

class YandexAuthBinding(
  private val offsetsProvider: HomeItemOffsets,
  private val onLoginClick: (Item) -> Unit,
  private val onAnotherAccountClick: (Item) -> Unit
) : ItemAdapterFactory {

  /**
   * As an inner class, it reads the outer offsets provider and both click callbacks.
   */
  private inner class YandexAuthViewHolder(parent: ViewGroup) :
    BaseViewHolder<Item>(
      parent.inflateLayout(R.layout.yandex_auth_item)
    ) {

    private val viewBinding = YandexAuthItemBinding.bind(itemView)

    private val tagDelegate: DevTagBinder? = null

    /**
     * Runs once per holder, so listeners, styles and margins are not set again on each bind.
     */
    init {
      with(viewBinding) {
        // Each button is wired to its matching callback: sign-in to onLoginClick, the other to
        // onAnotherAccountClick.
        setOnClickListener(textButtonSignIn, onLoginClick)
        setOnClickListener(textButtonAnother, onAnotherAccountClick)
        textMessage.run {
          textStyle = R.style.Text18_Bold_LightBgPrimary
          firstCharStyle = R.style.Text18_Bold_Yandex
        }
        offsetsProvider?.run {
          val marginLayoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams
          if (marginLayoutParams != null) {
            val rect = getFullWidthOffsets(tempRect)
            marginLayoutParams.leftMargin = rect.left
            marginLayoutParams.topMargin = rect.top
            marginLayoutParams.rightMargin = rect.right
            marginLayoutParams.bottomMargin = rect.bottom
            itemView.layoutParams = marginLayoutParams
          }
        }
        itemView.centerWithWidthDp(480)
      }
    }

    override fun bind(item: Item) {
      with(viewBinding) {
        // With an avatar URL, the background is cleared and the image is loaded at
        // loginCardAvatarSize, cropped to a circle, with the userpic as placeholder; without one,
        // the userpic vector is shown directly.
        item.avatarUrl?.let {
          imageAvatar.setBackgroundColor(0)
          ctx.getAppComponent().pushManager.get()
            .loadDimen(res, it, R.dimen.loginCardAvatarSize)
            .placeholder(R.drawable.ic_userpic)
            .transform(CircleTransformation(0))
            .into(imageAvatar)
        } ?: imageAvatar.setImageVectorDrawable(R.drawable.ic_userpic, 0)
        // The defaults assume the message ends with the e-mail text, cut around "@".
        var endTextId = R.string.mosaicYandexItsYourEmail
        textMessage.ellipsizeDelimiter = "@"
        val formattedMessage = buildString {
          val primaryName = item.primaryDisplayName.takeUnless { it.isBlank() }
          val secondaryName = if (primaryName != null) {
            // a display name is not an e-mail, so "@" is not used as the ellipsize delimiter
            endTextId = R.string.mosaicYandexItsYou
            textMessage.ellipsizeDelimiter = "\u2063"
            (primaryName + textMessage.ellipsizeDelimiter) ?: item.secondaryDisplayName
          } else {
            item.secondaryDisplayName
          }
          append(secondaryName ?: "")
          append(" — ")
        }
        val stringRes = res.getString(endTextId)
        // The same trailing string is passed as the text allowed on a second line and as the end
        // of the styled message.
        textMessage.allowedSecondLineText = stringRes
        textMessage.setStyledText(formattedMessage + stringRes)

        tagDelegate?.bind(item)
      }
    }
  }

  /**
   * Data-class hashing covers all five constructor fields, so Items that differ in any of them get
   * different view types.
   */
  override fun getItemType(item: Any) = (item as? Item)?.let { item.hashCode() }

  override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> = YandexAuthViewHolder(parent)

  data class Item(
    val uuid: Long,
    val authMethod: LoginProvider,
    val avatarUrl: String?,
    val primaryDisplayName: String,
    val secondaryDisplayName: String?
  ) : MetricsTrackable, BlockHolder {

    override val trackingTraits: MetricsTrackingTraits
      get() = loadOptions

    // Declared outside the constructor, so it is excluded from equals, hashCode and copy. A copied
    // Item starts with an empty key until the mosaic mapper sets the block's slug.
    override var id: String = ""

    override val block: BaseBlock
      get() = AuthorizationRequestItem()

    override val provider: MosaicBlockBinder
      get() = MosaicDecorationFactory

    companion object {
      /**
       * Shared by every Item: it sets minVisibleAreaPercentage to 1 and adds refresh, view and
       * appear actions to the defaults.
       */
      private val loadOptions = MetricsTrackingTraits.default.copy(
        minVisibleAreaPercentage = 1,
        visibilityActions = listOf(
          RefreshOnVisibleAction(),
          BlockViewAction(),
          BlockAppearAction()
        )
      )
    }
  }
}
