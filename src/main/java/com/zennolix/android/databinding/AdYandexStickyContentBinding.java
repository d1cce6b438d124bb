/*
 * Binds the ad_yandex_sticky_content layout. bind first looks up twelve child views by id,
 * checking for null after each one, and only then casts the root to NativeAdView. Compared with
 * the main and offer bindings, this one has no action Button or body text, and adds a favicon
 * ImageView and two TextView dividers. The first id that is not found ends binding with a
 * NullPointerException naming it, so a returned binding has every field non-null. viewAdYandex and
 * getRoot refer to the same root object.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexStickyContentBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to viewAdYandex.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ConstraintLayout adConstraintLayout;

  /**
   * Both divider fields are typed TextView, so the layout's views with these ids must be TextView
   * instances or subclasses.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageAdFavicon;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final MediaView mediaAdPic;

  @NonNull
  public final TextView textAdAge;

  @NonNull
  public final TextView textAdDomain;

  @NonNull
  public final TextView textAdSponsored;

  @NonNull
  public final TextView textAdTitle;

  @NonNull
  public final TextView textAdWarning;

  /**
   * Set from the cast root, so it needs no lookup and never appears in a missing-id message.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  /**
   * Holds references only; validation happens entirely in bind before this is called.
   */
  private AdYandexStickyContentBinding(@NonNull NativeAdView rootView,
      @NonNull ConstraintLayout adConstraintLayout, @NonNull TextView divider,
      @NonNull TextView divider2, @NonNull Flow flow, @NonNull ImageView imageAdFavicon,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull MediaView mediaAdPic,
      @NonNull TextView textAdAge, @NonNull TextView textAdDomain,
      @NonNull TextView textAdSponsored, @NonNull TextView textAdTitle,
      @NonNull TextView textAdWarning, @NonNull NativeAdView viewAdYandex) {
    this.rootView = rootView;
    this.adConstraintLayout = adConstraintLayout;
    this.divider = divider;
    this.divider2 = divider2;
    this.flow = flow;
    this.imageAdFavicon = imageAdFavicon;
    this.imageAdFeedback = imageAdFeedback;
    this.mediaAdPic = mediaAdPic;
    this.textAdAge = textAdAge;
    this.textAdDomain = textAdDomain;
    this.textAdSponsored = textAdSponsored;
    this.textAdTitle = textAdTitle;
    this.textAdWarning = textAdWarning;
    this.viewAdYandex = viewAdYandex;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree without parent layout parameters; the caller places getRoot()
   * later.
   */
  @NonNull
  public static AdYandexStickyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since addView is called on it with no
   * check.
   */
  @NonNull
  public static AdYandexStickyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive layout parameters for that
    // parent. The view is then added explicitly, when requested, before binding.
    View root = inflater.inflate(R.layout.ad_yandex_sticky_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported when several views are absent: the earliest one in
   * this sequence wins.
   */
  @NonNull
  public static AdYandexStickyContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and falls through to the error report.
    missingId: {
      id = R.id.adConstraintLayout;
      ConstraintLayout adConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (adConstraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      TextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.imageAdFavicon;
      ImageView imageAdFavicon = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFavicon == null) {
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

      id = R.id.textAdAge;
      TextView textAdAge = ViewBindings.findChildViewById(rootView, id);
      if (textAdAge == null) {
        break missingId;
      }

      id = R.id.textAdDomain;
      TextView textAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (textAdDomain == null) {
        break missingId;
      }

      id = R.id.textAdSponsored;
      TextView textAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (textAdSponsored == null) {
        break missingId;
      }

      id = R.id.textAdTitle;
      TextView textAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAdTitle == null) {
        break missingId;
      }

      id = R.id.textAdWarning;
      TextView textAdWarning = ViewBindings.findChildViewById(rootView, id);
      if (textAdWarning == null) {
        break missingId;
      }

      // The cast happens after all twelve lookups, so a non-NativeAdView root throws
      // ClassCastException only once every child has been found.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      return new AdYandexStickyContentBinding((NativeAdView) rootView, adConstraintLayout, divider,
          divider2, flow, imageAdFavicon, imageAdFeedback, mediaAdPic, textAdAge, textAdDomain,
          textAdSponsored, textAdTitle, textAdWarning, viewAdYandex);
    }
    // Example: if divider2 is absent, adConstraintLayout and divider are found, id then holds
    // R.id.divider2, and the message ends with package:id/divider2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
