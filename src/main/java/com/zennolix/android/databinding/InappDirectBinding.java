/*
 * Holds typed references to each view of the inapp_direct layout, so callers reach them without
 * their own id lookups. inflate fills a parent supplied by the caller with that layout and then
 * passes the same parent to bind, so the parent itself becomes the root that getRoot returns. bind
 * resolves each required child id in a fixed order. It either builds the binding from all of them
 * or throws, naming the first id it could not find. Every reference is final and set once in the
 * private constructor.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.model.inapps.direct.RatingView;
import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

/**
 * The root is typed only as View because it is whatever parent the layout was inflated into, not a
 * view declared in the layout, unlike the other two bindings whose root is an InAppBackgroundView.
 */
public final class InappDirectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Button buttonAdAction;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView faviconAdIcon;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final ImageView imageAdIcon;

  @NonNull
  public final FrameLayout imagesContainer;

  @NonNull
  public final MediaView mediaAdPic;

  @NonNull
  public final FrameLayout mediaAdPicContainer;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TextView textAdAge;

  @NonNull
  public final TextView textAdBody;

  @NonNull
  public final TextView textAdDomain;

  @NonNull
  public final TextView textAdPrice;

  @NonNull
  public final TextView textAdReviewCount;

  @NonNull
  public final TextView textAdSponsored;

  @NonNull
  public final TextView textAdTitle;

  @NonNull
  public final TextView textAdWarning;

  @NonNull
  public final TextView timerStateText;

  /**
   * Looked up last in bind, so it is reported missing only when every other id resolved.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  /**
   * Private, so instances come only from bind, which reaches this call only after each argument
   * was found; the references are stored without further checks.
   */
  private InappDirectBinding(@NonNull View rootView, @NonNull View backgroundView,
      @NonNull Barrier bottomBarrier, @NonNull Button buttonAdAction,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView divider,
      @NonNull ImageView faviconAdIcon, @NonNull AdFeedbackContainerView imageAdFeedback,
      @NonNull ImageView imageAdIcon, @NonNull FrameLayout imagesContainer,
      @NonNull MediaView mediaAdPic, @NonNull FrameLayout mediaAdPicContainer,
      @NonNull RatingView ratingView, @NonNull TextView textAdAge, @NonNull TextView textAdBody,
      @NonNull TextView textAdDomain, @NonNull TextView textAdPrice,
      @NonNull TextView textAdReviewCount, @NonNull TextView textAdSponsored,
      @NonNull TextView textAdTitle, @NonNull TextView textAdWarning,
      @NonNull TextView timerStateText, @NonNull NativeAdView viewAdYandex) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bottomBarrier = bottomBarrier;
    this.buttonAdAction = buttonAdAction;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.faviconAdIcon = faviconAdIcon;
    this.imageAdFeedback = imageAdFeedback;
    this.imageAdIcon = imageAdIcon;
    this.imagesContainer = imagesContainer;
    this.mediaAdPic = mediaAdPic;
    this.mediaAdPicContainer = mediaAdPicContainer;
    this.ratingView = ratingView;
    this.textAdAge = textAdAge;
    this.textAdBody = textAdBody;
    this.textAdDomain = textAdDomain;
    this.textAdPrice = textAdPrice;
    this.textAdReviewCount = textAdReviewCount;
    this.textAdSponsored = textAdSponsored;
    this.textAdTitle = textAdTitle;
    this.textAdWarning = textAdWarning;
    this.timerStateText = timerStateText;
    this.viewAdYandex = viewAdYandex;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object bind received, which after inflate is the caller's parent rather
    // than a child of it.
    return rootView;
  }

  @NonNull
  public static InappDirectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and then bound through parent, so a parent is required;
    // this check fails fast with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why its return value is
    // discarded and parent is what gets bound.
    inflater.inflate(R.layout.inapp_direct, parent);
    return bind(parent);
  }

  @NonNull
  public static InappDirectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the constructor; control falls
    // past the block only through a break, since the block ends in return.
    missingId: {
      id = R.id.backgroundView;
      // findChildViewById gives null when the id is absent, and its generic result is cast to the
      // local's type, so a view with this id but another class fails with ClassCastException
      // instead.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.buttonAdAction;
      Button buttonAdAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdAction == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.faviconAdIcon;
      ImageView faviconAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (faviconAdIcon == null) {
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

      id = R.id.imagesContainer;
      FrameLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.mediaAdPic;
      MediaView mediaAdPic = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPic == null) {
        break missingId;
      }

      id = R.id.mediaAdPicContainer;
      FrameLayout mediaAdPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPicContainer == null) {
        break missingId;
      }

      id = R.id.ratingView;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.textAdAge;
      TextView textAdAge = ViewBindings.findChildViewById(rootView, id);
      if (textAdAge == null) {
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

      id = R.id.textAdReviewCount;
      TextView textAdReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (textAdReviewCount == null) {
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

      id = R.id.timerStateText;
      TextView timerStateText = ViewBindings.findChildViewById(rootView, id);
      if (timerStateText == null) {
        break missingId;
      }

      id = R.id.viewAdYandex;
      NativeAdView viewAdYandex = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandex == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded, so no constructor argument is null.
      return new InappDirectBinding(rootView, backgroundView, bottomBarrier, buttonAdAction,
          constraintLayout, divider, faviconAdIcon, imageAdFeedback, imageAdIcon, imagesContainer,
          mediaAdPic, mediaAdPicContainer, ratingView, textAdAge, textAdBody, textAdDomain,
          textAdPrice, textAdReviewCount, textAdSponsored, textAdTitle, textAdWarning,
          timerStateText, viewAdYandex);
    }
    // getResourceName turns the id into package:type/entry form; for example, if textAdPrice alone
    // is absent, id was last set to R.id.textAdPrice and the message ends with ":id/textAdPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
