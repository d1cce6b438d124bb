/*
 * A home-screen app bar that holds a search field, an animated placeholder hint, an optional
 * image-scanner button and a profile avatar. Its callers feed it configuration through
 * setupSearchBar, setupProfile and the hint setters, and they report scroll and error state
 * through updateBackground, which chooses between two cached backgrounds and switches the shadow
 * on or off. The search row's scroll flags are set in init and can then be toggled, which decides
 * whether the row hides with the content.
 */
package com.zennolix.android.ui.home.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.image.getAppComponent
import app.image.applyTextStyle
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.getViewColor
import app.image.inflater
import app.image.loadDimen
import app.image.roundedOutlineProvider
import app.image.animateVisibility
import app.transform.CircleTransformation
import com.zennolix.android.databinding.AdYandexStickyContainerBinding
import com.zennolix.android.databinding.HomeHeaderAppbarLayoutBinding
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.AnimationType
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.google.android.material.appbar.AppBarLayout
import com.lessy.android.R

/**
 * Хедер основной страницы
 */
class HomeAppBar @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(
    ctx,
    attrs
) {

    val viewBinding = HomeHeaderAppbarLayoutBinding.inflate(inflater(), this)

    private val defaultBgDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_home_header_appbar)

    private val scrolledBgDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_home_header_appbar_scrolled)

    val adStickyViewBinding: AdYandexStickyContainerBinding
        get() = viewBinding.adSticky

    /**
     * Clearing stateListAnimator removes the AppBarLayout's own elevation animation, which leaves
     * elevation to setShadowVisible alone. The rounded outline gives the shadow corners that match
     * the header.
     */
    init {
        enableScrolls()
        background = defaultBgDrawable
        stateListAnimator = null

        // The switcher builds each of its child views through this factory, so every animated hint
        // is a centred TextView that fills the switcher and uses the hint colour.
        val textViewFactory = {
            TextView(context).apply {
                gravity = Gravity.CENTER
                textAlignment = TEXT_ALIGNMENT_CENTER

                applyTextStyle(R.style.Text16_LightBgPrimary)
                setTextColor(getViewColor(R.color.homeHeaderSearchHintTextColor))

                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
        }

        viewBinding.placeholderSwitcher.setFactory { textViewFactory.invoke() }

        outlineProvider = roundedOutlineProvider(context.resources.getDimenPixels(R.dimen.homeHeaderCornerRadius))
    }

    private fun setShadowVisible(visible: Boolean) {
        elevation = if (visible) context.resources.getDimenPixels(R.dimen.elevationBig).toFloat() else 0f
    }

    /**
     * The end padding is 44dp while the scanner container is visible and 32dp otherwise, which
     * keeps the typed text clear of the scanner icon. It reads the container's visibility as it is
     * at the time of the call.
     */
    private fun updatePaddings() {
        val imageScannerConteinerRightMargin = dpToPxRes(if (viewBinding.containerImageScanner.isVisible) 44 else 32)
        viewBinding.editSearch.updatePadding(
            right = imageScannerConteinerRightMargin
        )
    }

    fun setGreenSearchBar(isGreen: Boolean) {
        val bg = if (isGreen) {
            ContextCompat.getDrawable(context, R.drawable.bg_home_header_search_edit_green)
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_home_header_search_edit)
        }
        viewBinding.editSearch.background = bg
    }

    /**
     * This puts a static hint on the field itself and hides the animated switcher. setHintAnimated
     * does the opposite, showing the switcher and passing the text to it.
     */
    fun setHint(hint: String) {
        viewBinding.editSearch.hint = hint
        viewBinding.placeholderSwitcher.animateVisibility(false)
    }

    fun setHintAnimated(hint: String) {
        viewBinding.placeholderSwitcher.animateVisibility(true)
        viewBinding.placeholderSwitcher.setText(hint)
    }

    /**
     * For NONE the resource id 0 is never used, because that branch clears both animations
     * instead.
     */
    fun setHintAnimationType(placeholderAnimType: AnimationType) {
        val inAnimation = when (placeholderAnimType) {
            AnimationType.SLIDE -> R.anim.placeholder_in
            AnimationType.FADE -> android.R.anim.fade_in
            AnimationType.NONE -> 0
        }
        val outAnimation = when (placeholderAnimType) {
            AnimationType.SLIDE -> R.anim.placeholder_out
            AnimationType.FADE -> android.R.anim.fade_out
            AnimationType.NONE -> 0
        }
        viewBinding.placeholderSwitcher.run {
            if (placeholderAnimType == AnimationType.NONE) {
                setInAnimation(null)
                setOutAnimation(null)
            } else {
                setInAnimation(context, inAnimation)
                setOutAnimation(context, outAnimation)
            }
        }
    }

    fun setScannerVisible(visible: Boolean) {
        viewBinding.containerImageScanner.animateVisibility(visible)
        updatePaddings()
    }

    /**
     * A null profile hides the avatar and removes its click handler. Otherwise a tap opens
     * profileUrl and the picture is chosen in this order: the not-authorized icon, then the
     * no-photo icon when avatarUrl is empty, then the loaded image.
     */
    fun setupProfile(
        profile: HeaderProfileConfig?,
        placeholderErrorProvider: PlaceholderDrawableFactory,
        profileClick: (String) -> Unit
    ) {
        if (profile == null) {
            viewBinding.imageAvatar.animateVisibility(false)
            viewBinding.imageAvatar.setOnClickListener(null)
        } else {
            viewBinding.imageAvatar.setOnClickListener {
                profileClick(profile.profileUrl)
            }
            when {
                !profile.isAuthorized -> {
                    viewBinding.imageAvatar.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_exp_header_profile_not_authorized)
                    )
                }
                profile.avatarUrl.isEmpty() -> {
                    viewBinding.imageAvatar.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_exp_header_profile_no_photo)
                    )
                }
                else -> {
                    // While the image loads it shows a circular placeholder. If loading fails it
                    // uses a circle drawable sized to expHeaderAvatarSize, and the result is
                    // cropped to a circle.
                    context.getAppComponent().pushManager.get()
                        .loadDimen(context.resources, profile.avatarUrl, R.dimen.expHeaderAvatarSize)
                        .placeholder(R.drawable.circle_placeholder)
                        .error(
                            placeholderErrorProvider.getCircleDrawable(
                                context.resources.getDimenPixels(R.dimen.expHeaderAvatarSize)
                            )
                        )
                        .transform(CircleTransformation(0))
                        .into(viewBinding.imageAvatar)
                }
            }
        }
    }

    /**
     * Tap and long press run the same action, and a long press returns true to consume the event.
     * The field is made non-focusable in both branches, so it works as a button and never opens
     * the keyboard.
     */
    fun setupSearchBar(
        searchBar: CalibratorResponse.SearchBar,
        scrollsDisabled: Boolean,
        onBadDeeplink: () -> Unit,
        onClickListener: (CalibratorResponse.DeepLinks) -> Unit
    ) {
        if (searchBar.isDeepLinkValid) {
            viewBinding.editSearch.apply {
                setOnClickListener {
                    onClickListener(searchBar.deepLinks)
                }
                setOnLongClickListener {
                    onClickListener(searchBar.deepLinks)
                    true
                }
                isFocusable = false
            }
        } else {
            viewBinding.editSearch.apply {
                setOnClickListener {
                    onBadDeeplink()
                }
                setOnLongClickListener {
                    onBadDeeplink()
                    true
                }
                isFocusable = false
            }
        }

        if (scrollsDisabled) {
            disableScrolls()
        } else {
            enableScrolls()
        }
    }

    /**
     * Not scrolled gives the default background with no shadow, and scrolled without an error
     * gives the scrolled background with no shadow. Scrolled with an error gives the default
     * background and the large elevation.
     */
    fun updateBackground(isScrolled: Boolean, hasError: Boolean) {
        if (isScrolled) {
            setShadowVisible(hasError)

            background = if (hasError) {
                defaultBgDrawable
            } else {
                scrolledBgDrawable
            }
        } else {
            setShadowVisible(false)
            background = defaultBgDrawable
        }
    }

    /**
     * Clearing the flags to 0 pins the search row in place. If its layout params are not
     * AppBarLayout params, nothing changes.
     */
    private fun disableScrolls() {
        ((viewBinding.searchConstraintLayout.layoutParams as? LayoutParams)?.setScrollFlags(0))
    }

    /**
     * With these flags the row scrolls off with the content and comes back on any scroll toward
     * the top. It also snaps so that it ends fully shown or fully hidden.
     */
    private fun enableScrolls() {
        ((viewBinding.searchConstraintLayout.layoutParams as? LayoutParams)?.setScrollFlags(
            LayoutParams.SCROLL_FLAG_SCROLL or
                LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                LayoutParams.SCROLL_FLAG_SNAP)
        )
    }

    fun setScannerClickListener(onClick: () -> Unit) {
        viewBinding.containerImageScanner.setOnClickListener {
            onClick()
        }
    }
}
