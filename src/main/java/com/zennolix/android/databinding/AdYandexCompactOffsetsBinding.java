/*
 * Holds typed references to the views of the ad_yandex_compact_offsets layout: a NativeAdView root
 * holding a MediaView, an icon ImageView, a Button, a feedback container, two Barriers and several
 * TextViews. The inflate overloads inflate the layout and always finish in bind. bind resolves
 * every child by id, in a fixed order, and builds the instance only when all of them are present,
 * otherwise it throws with the first absent id. The final fields never change after construction,
 * and the root appears both as the private rootView and as the public viewAdYandex.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexCompactOffsetsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind sets it from the same object that fills viewAdYandex.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final ImageView imageAdIcon;

  /**
   * Both Barrier fields hold ConstraintLayout helpers that position other children; bind still
   * treats them as required, so a layout without them cannot be bound.
   */
  @NonNull
  public final Barrier infoTopBarrier;

  @NonNull
  public final MediaView mediaAdPic;

  @NonNull
  public final Barrier mediaAdPicBarrier;

  /**
   * Declared as Button, so the view under this id must be a Button or a subclass of it.
   */
  @NonNull
  public final Button textAdAction;

  @NonNull
  public final TextView textAdBody;

  @NonNull
  public final TextView textAdDomain;

  @NonNull
  public final TextView textAdSponsored;

  @NonNull
  public final TextView textAdTitle;

  @NonNull
  public final TextView textAdWarning;

  @NonNull
  public final NativeAdView viewAdYandex;

  @NonNull
  public final ConstraintLayout viewAdYandexChild;

  /**
   * Only bind calls this constructor, after finding every view, so the arguments are stored
   * without checks.
   */
  private AdYandexCompactOffsetsBinding(@NonNull NativeAdView rootView,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull ImageView imageAdIcon,
      @NonNull Barrier infoTopBarrier, @NonNull MediaView mediaAdPic,
      @NonNull Barrier mediaAdPicBarrier, @NonNull Button textAdAction,
      @NonNull TextView textAdBody, @NonNull TextView textAdDomain,
      @NonNull TextView textAdSponsored, @NonNull TextView textAdTitle,
      @NonNull TextView textAdWarning, @NonNull NativeAdView viewAdYandex,
      @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.imageAdFeedback = imageAdFeedback;
    this.imageAdIcon = imageAdIcon;
    this.infoTopBarrier = infoTopBarrier;
    this.mediaAdPic = mediaAdPic;
    this.mediaAdPicBarrier = mediaAdPicBarrier;
    this.textAdAction = textAdAction;
    this.textAdBody = textAdBody;
    this.textAdDomain = textAdDomain;
    this.textAdSponsored = textAdSponsored;
    this.textAdTitle = textAdTitle;
    this.textAdWarning = textAdWarning;
    this.viewAdYandex = viewAdYandex;
    this.viewAdYandexChild = viewAdYandexChild;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexCompactOffsetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so container LayoutParams are absent until the caller attaches the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexCompactOffsetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive LayoutParams for that parent while
    // leaving attachment to the addView below.
    View root = inflater.inflate(R.layout.ad_yandex_compact_offsets, parent, false);
    // A true flag with a null parent throws NullPointerException from addView, so bind is never
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexCompactOffsetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id tracks the id being searched, so a break leaves it on the absent child for the message
    // after the block.
    missingId: {
      id = R.id.imageAdFeedback;
      // The order of these lookups sets which absent id is reported: with mediaAdPic and
      // textAdBody both absent, the message names mediaAdPic.
      AdFeedbackContainerView imageAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFeedback == null) {
        break missingId;
      }

      id = R.id.imageAdIcon;
      ImageView imageAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAdIcon == null) {
        break missingId;
      }

      id = R.id.infoTopBarrier;
      Barrier infoTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoTopBarrier == null) {
        break missingId;
      }

      id = R.id.mediaAdPic;
      MediaView mediaAdPic = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPic == null) {
        break missingId;
      }

      id = R.id.mediaAdPicBarrier;
      Barrier mediaAdPicBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPicBarrier == null) {
        break missingId;
      }

      id = R.id.textAdAction;
      Button textAdAction = ViewBindings.findChildViewById(rootView, id);
      if (textAdAction == null) {
        break missingId;
      }

      id = R.id.textAdBody;
      TextView textAdBody = ViewBindings.findChildViewById(rootView, id);
      if (textAdBody == null) {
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

      // The root is this view, so no lookup runs; a root of another class throws
      // ClassCastException here, after all earlier children were found.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      return new AdYandexCompactOffsetsBinding((NativeAdView) rootView, imageAdFeedback, imageAdIcon,
          infoTopBarrier, mediaAdPic, mediaAdPicBarrier, textAdAction, textAdBody, textAdDomain,
          textAdSponsored, textAdTitle, textAdWarning, viewAdYandex, viewAdYandexChild);
    }
    // The name returned is package-qualified, so an absent mediaAdPicBarrier gives a message
    // ending in :id/mediaAdPicBarrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
