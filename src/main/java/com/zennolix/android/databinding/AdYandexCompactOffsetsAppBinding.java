/*
 * Holds typed references to the views of the ad_yandex_compact_offsets_app layout: a NativeAdView
 * root with a ConstraintLayout, an icon ImageView, a Button, a feedback container, two Barriers
 * and several TextViews. Each inflate overload inflates the layout and delegates to bind. bind
 * finds each child by id, in a fixed order, and stops at the first one absent. The result is an
 * immutable bundle of final references whose root is reachable both through getRoot and through
 * viewAdYandex.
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
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexCompactOffsetsAppBinding implements ViewBinding {
  /**
   * Private root handed back by getRoot; bind sets it from the same rootView object that fills
   * viewAdYandex.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final ImageView imageAdIcon;

  /**
   * The two Barriers are ConstraintLayout helpers rather than drawn widgets, yet bind requires
   * them like any other child, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier imageAdIconBarrier;

  @NonNull
  public final Barrier infoBottomBarrier;

  /**
   * Typed as Button, unlike the TextView fields, so the layout must declare a Button or a subclass
   * of it under this id.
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
   * Reached only from bind, after every argument has been found, so this constructor needs no null
   * checks of its own.
   */
  private AdYandexCompactOffsetsAppBinding(@NonNull NativeAdView rootView,
      @NonNull TextView divider, @NonNull AdFeedbackContainerView imageAdFeedback,
      @NonNull ImageView imageAdIcon, @NonNull Barrier imageAdIconBarrier,
      @NonNull Barrier infoBottomBarrier, @NonNull Button textAdAction,
      @NonNull TextView textAdBody, @NonNull TextView textAdDomain,
      @NonNull TextView textAdSponsored, @NonNull TextView textAdTitle,
      @NonNull TextView textAdWarning, @NonNull NativeAdView viewAdYandex,
      @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageAdFeedback = imageAdFeedback;
    this.imageAdIcon = imageAdIcon;
    this.imageAdIconBarrier = imageAdIconBarrier;
    this.infoBottomBarrier = infoBottomBarrier;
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
  public static AdYandexCompactOffsetsAppBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, giving the root no container LayoutParams
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexCompactOffsetsAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater build LayoutParams for that
    // parent type without attaching; attachment happens only in the addView call below.
    View root = inflater.inflate(R.layout.ad_yandex_compact_offsets_app, parent, false);
    // When true, parent must not be null, or addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexCompactOffsetsAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // On a break, id still holds the last id searched, which is the absent one; the code after the
    // block turns it into the exception message.
    missingId: {
      id = R.id.divider;
      // Each lookup searches below rootView; if both imageAdIcon and textAdTitle are absent,
      // imageAdIcon is reported because it is searched first.
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageAdFeedback;
      AdFeedbackContainerView imageAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFeedback == null) {
        break missingId;
      }

      id = R.id.imageAdIcon;
      ImageView imageAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAdIcon == null) {
        break missingId;
      }

      id = R.id.imageAdIconBarrier;
      Barrier imageAdIconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageAdIconBarrier == null) {
        break missingId;
      }

      id = R.id.infoBottomBarrier;
      Barrier infoBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomBarrier == null) {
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

      // No lookup is needed because the root is this view; a root of another class throws
      // ClassCastException here, and only if all earlier lookups succeeded.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      return new AdYandexCompactOffsetsAppBinding((NativeAdView) rootView, divider, imageAdFeedback,
          imageAdIcon, imageAdIconBarrier, infoBottomBarrier, textAdAction, textAdBody,
          textAdDomain, textAdSponsored, textAdTitle, textAdWarning, viewAdYandex,
          viewAdYandexChild);
    }
    // The resource name is package-qualified, so an absent infoBottomBarrier gives a message
    // ending in :id/infoBottomBarrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
