/*
 * Connects a native ad to a Div view by finding its child views through string tags. bindViews
 * fills a NativeAdViewBinder.Builder with the tagged views. applyAspectRatio sizes the media
 * container from the ad's assets. syncTextVariables copies the text and visibility of the tagged
 * views back into the Div's string and boolean variables. Every caller runs applyAspectRatio, then
 * binds the ad, then syncTextVariables, so the variables reflect what binding wrote into the
 * views.
 */
package app.ads.div

import android.view.View
import android.widget.TextView
import com.zennolix.android.ui.div.custom.MediaContainerView
import com.yandex.div.core.view2.Div2View
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ui.common.isVisible
import com.yandex.div2.DivVariable

/**
 * Resolves the "media" tag in three ways: a MediaContainerView yields its inner mediaView, a bare
 * MediaView is used as is, and any other view or no match gives null.
 */
private fun findMediaView(dorraRix: Div2View): MediaView? {
    return when (val view = dorraRix.findViewWithTag<View?>("media")) {
        is MediaContainerView -> view.mediaView
        is MediaView -> view
        else -> null
    }
}

private fun setMediaAspectRatio(view: Div2View, aspectRatio: Float) {
    val mediaView = view.findViewWithTag<View>("media")
    // Only a MediaContainerView accepts a ratio, and a ratio of zero or less leaves the container
    // unchanged.
    if (mediaView is MediaContainerView && aspectRatio > 0) {
        mediaView.setAspectRatio(aspectRatio)
    }
}

fun bindViews(builder: NativeAdViewBinder.Builder, dorraRix: Div2View): NativeAdViewBinder.Builder {
    return builder.setAgeView(dorraRix.findViewWithTag("age"))
        .setIconView(dorraRix.findViewWithTag("icon"))
        .setPriceView(dorraRix.findViewWithTag("price"))
        .setSponsoredView(dorraRix.findViewWithTag("sponsored"))
        .setTitleView(dorraRix.findViewWithTag("title"))
        .setBodyView(dorraRix.findViewWithTag("body"))
        .setDomainView(dorraRix.findViewWithTag("domain"))
        .setWarningView(dorraRix.findViewWithTag("warning"))
        .setCallToActionView(dorraRix.findViewWithTag("call_to_action"))
        .setFeedbackView(dorraRix.findViewWithTag("feedback"))
        .setFaviconView(dorraRix.findViewWithTag("favicon"))
        .setReviewCountView(dorraRix.findViewWithTag("review_count"))
        .setMediaView(findMediaView(dorraRix))
}

fun applyAspectRatio(div: Div2View, ad: NativeAd) {
    val aspectRatio = ad.adAssets.run {
        // Image dimensions take priority over the media ratio, so a 1200x600 image gives 2.0. With
        // neither asset the result is 0f, which setMediaAspectRatio ignores.
        image?.run { width / height.toFloat() } ?: media?.aspectRatio ?: 0f
    }
    setMediaAspectRatio(div, aspectRatio)
}

fun syncTextVariables(div: Div2View) {
    val variables = div.divData?.variables ?: return
    for (variable in variables) {
        if (variable is DivVariable.StrVariable) {
            val tag = variable.name
            // The view whose tag equals the variable name must be a TextView. Otherwise, or when
            // it has no text, the variable keeps its current value.
            val value = (div.findViewWithTag<View>(tag) as? TextView)?.text
            if (value != null) {
                div.setVariable(tag, value.toString())
            }
        }
        if (variable is DivVariable.BooleanVariable) {
            val tag = variable.name
            val value = div.findViewWithTag<View>(tag)?.isVisible
            // A boolean variable is always written, and it becomes "false" when no view carries
            // its tag.
            div.setVariable(tag, (value ?: false).toString())
        }
    }
}
