// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** The views an ad's assets are bound to, by asset name. */
public final class NativeAdViewBinder {

    private final NativeAdView nativeAdView;
    private final Map<String, View> assetViews;
    private final MediaView mediaView;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        assetViews = new HashMap<>(builder.assetViews);
        mediaView = builder.mediaView;
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public Map<String, View> getAssetViews() {
        return assetViews;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private final Map<String, View> assetViews = new HashMap<>();
        private MediaView mediaView;

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        private Builder put(String asset, View view) {
            if (view == null) {
                assetViews.remove(asset);
            } else {
                assetViews.put(asset, view);
            }
            return this;
        }

        public Builder setAgeView(TextView view) {
            return put("age", view);
        }

        public Builder setBodyView(TextView view) {
            return put("body", view);
        }

        public Builder setCallToActionView(TextView view) {
            return put("call_to_action", view);
        }

        public Builder setDomainView(TextView view) {
            return put("domain", view);
        }

        public Builder setFaviconView(ImageView view) {
            return put("favicon", view);
        }

        public Builder setFeedbackView(ImageView view) {
            return put("feedback", view);
        }

        public Builder setIconView(ImageView view) {
            return put("icon", view);
        }

        public Builder setPriceView(TextView view) {
            return put("price", view);
        }

        public Builder setRatingView(View view) {
            return put("rating", view);
        }

        public Builder setReviewCountView(TextView view) {
            return put("review_count", view);
        }

        public Builder setSponsoredView(TextView view) {
            return put("sponsored", view);
        }

        public Builder setTitleView(TextView view) {
            return put("title", view);
        }

        public Builder setWarningView(TextView view) {
            return put("warning", view);
        }

        public Builder setMediaView(MediaView view) {
            mediaView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
