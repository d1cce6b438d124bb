/*
 * Holds typed references to the views of the ad_yandex_big_v2_content layout, whose root must be a
 * NativeAdView containing a ConstraintLayout, a MediaView, a feedback container, a plain View and
 * nine TextViews. Both inflate overloads inflate the layout and pass the result to bind. bind
 * looks up each required child by id, and then either builds the instance or throws an exception
 * naming the first absent id. The instance keeps no state beyond final references set once in the
 * private constructor, so it can be read freely after construction.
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

public final class AdYandexBigV2ContentBinding implements ViewBinding {
  /**
   * The inflated or bound root, which getRoot returns with its NativeAdView type so callers need
   * no cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final MediaView mediaAdPic;

  @NonNull
  public final TextView textAdAction;

  @NonNull
  public final TextView textAdBody;

  @NonNull
  public final TextView textAdDomain;

  @NonNull
  public final TextView textAdPrice;

  @NonNull
  public final TextView textAdSponsored;

  @NonNull
  public final TextView textAdTitle;

  @NonNull
  public final TextView textAdWarning;

  @NonNull
  public final View viewAdShadow;

  /**
   * Holds the same object as rootView, because bind fills both from rootView, so reads through
   * either field reach one view.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  @NonNull
  public final ConstraintLayout viewAdYandexChild;

  /**
   * Private, so instances come only from bind, which has already found every view; the constructor
   * stores them without checking.
   */
  private AdYandexBigV2ContentBinding(@NonNull NativeAdView rootView, @NonNull TextView divider,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull MediaView mediaAdPic,
      @NonNull TextView textAdAction, @NonNull TextView textAdBody, @NonNull TextView textAdDomain,
      @NonNull TextView textAdPrice, @NonNull TextView textAdSponsored,
      @NonNull TextView textAdTitle, @NonNull TextView textAdWarning, @NonNull View viewAdShadow,
      @NonNull NativeAdView viewAdYandex, @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageAdFeedback = imageAdFeedback;
    this.mediaAdPic = mediaAdPic;
    this.textAdAction = textAdAction;
    this.textAdBody = textAdBody;
    this.textAdDomain = textAdDomain;
    this.textAdPrice = textAdPrice;
    this.textAdSponsored = textAdSponsored;
    this.textAdTitle = textAdTitle;
    this.textAdWarning = textAdWarning;
    this.viewAdShadow = viewAdShadow;
    this.viewAdYandex = viewAdYandex;
    this.viewAdYandexChild = viewAdYandexChild;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexBigV2ContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexBigV2ContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the layout's root attributes can still
    // produce LayoutParams for that parent type, while attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.ad_yandex_big_v2_content, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexBigV2ContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id always holds the id being searched, so after a break it names the child that was not
    // found, and the message below reports it.
    missingId: {
      id = R.id.divider;
      // Lookups run in field order, which decides only which absent id is reported: with
      // textAdBody and textAdWarning both absent, the message names textAdBody.
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.textAdAction;
      TextView textAdAction = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textAdPrice;
      TextView textAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (textAdPrice == null) {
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

      id = R.id.viewAdShadow;
      View viewAdShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewAdShadow == null) {
        break missingId;
      }

      // The root itself is the NativeAdView, so no lookup is made; a root of another class throws
      // ClassCastException here, but only after every earlier child was found.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      return new AdYandexBigV2ContentBinding((NativeAdView) rootView, divider, imageAdFeedback,
          mediaAdPic, textAdAction, textAdBody, textAdDomain, textAdPrice, textAdSponsored,
          textAdTitle, textAdWarning, viewAdShadow, viewAdYandex, viewAdYandexChild);
    }
    // getResourceName returns a package-qualified name, so an absent divider gives a message
    // ending in :id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
