/*
 * Lets a native ad view builder register the feedback container's image view as the ad's feedback
 * view.
 */
package com.zennolix.android.ui.common.bindings.ad

import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

internal fun NativeAdViewBinder.Builder.withFeedback(view: AdFeedbackContainerView): NativeAdViewBinder.Builder = setFeedbackView(view.imageView)
