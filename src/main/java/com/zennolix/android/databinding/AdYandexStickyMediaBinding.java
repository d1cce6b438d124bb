/*
 * Binds the small ad_yandex_sticky_media layout: a constraint layout, a feedback container and a
 * MediaView found by id, plus the root cast to NativeAdView. inflate creates the tree and
 * delegates to bind, which checks the three views in order and throws on the first absent one
 * before casting the root.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexStickyMediaBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ConstraintLayout adConstraintLayout;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final MediaView mediaAdPic;

  /**
   * The root itself, reached by a cast; getRoot returns the same instance.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  /**
   * Stores references only, and is called by bind after all three lookups pass.
   */
  private AdYandexStickyMediaBinding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout adConstraintLayout,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull MediaView mediaAdPic,
      @NonNull NativeAdView viewAdYandex) {
    this.rootView = rootView;
    this.adConstraintLayout = adConstraintLayout;
    this.imageAdFeedback = imageAdFeedback;
    this.mediaAdPic = mediaAdPic;
    this.viewAdYandex = viewAdYandex;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexStickyMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because addView is called on it
   * unchecked. The parent is still passed to the inflater so the root's layout parameters fit it.
   */
  @NonNull
  public static AdYandexStickyMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_yandex_sticky_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexStickyMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adConstraintLayout;
      ConstraintLayout adConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (adConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageAdFeedback;
      AdFeedbackContainerView imageAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFeedback == null) {
        break missingId;
      }

      id = R.id.mediaAdPic;
      MediaView mediaAdPic = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPic == null) {
        break missingId;
      }

      // Reached only after all three children are found, so a root of the wrong type throws
      // ClassCastException here.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      return new AdYandexStickyMediaBinding((NativeAdView) rootView, adConstraintLayout,
          imageAdFeedback, mediaAdPic, viewAdYandex);
    }
    // Example: if mediaAdPic is missing, the first two lookups pass and the message ends with a
    // resource name of the form package:id/mediaAdPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
