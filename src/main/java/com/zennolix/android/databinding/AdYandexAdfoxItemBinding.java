/*
 * Binds the native-ad item layout whose root is a NativeAdView, exposing a feedback container, a
 * MediaView, a sponsored-label TextView and an inner ConstraintLayout. Both inflate overloads feed
 * the inflated root into bind. bind finds the four children by ID in order and maps nativeAdView
 * to the root itself, and any missing child aborts with an exception naming its ID.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexAdfoxItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final MediaView mediaAdPic;

  /**
   * Same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView textAdSponsored;

  @NonNull
  public final ConstraintLayout viewAdYandexChild;

  private AdYandexAdfoxItemBinding(@NonNull NativeAdView rootView,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull MediaView mediaAdPic,
      @NonNull NativeAdView nativeAdView, @NonNull TextView textAdSponsored,
      @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.imageAdFeedback = imageAdFeedback;
    this.mediaAdPic = mediaAdPic;
    this.nativeAdView = nativeAdView;
    this.textAdSponsored = textAdSponsored;
    this.viewAdYandexChild = viewAdYandexChild;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexAdfoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexAdfoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView,
    // which throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.ad_yandex_adfox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexAdfoxItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order of lookups decides which ID is reported. If both mediaAdPic and textAdSponsored
    // are absent, id still equals R.id.mediaAdPic when the break happens, and textAdSponsored is
    // never searched.
    missingId: {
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

      // This is a cast, not a lookup, so id keeps R.id.mediaAdPic here. A root that is not a
      // NativeAdView throws ClassCastException before textAdSponsored is searched.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.textAdSponsored;
      TextView textAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (textAdSponsored == null) {
        break missingId;
      }

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      // Reached only with all four children found. The root is passed twice, once as rootView and
      // once as nativeAdView.
      return new AdYandexAdfoxItemBinding((NativeAdView) rootView, imageAdFeedback, mediaAdPic,
          nativeAdView, textAdSponsored, viewAdYandexChild);
    }
    // The full resource name of the first missing ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
