/*
 * Binds the ad_yandex_offer layout to typed fields. It follows the same path as the rounded main
 * binding: inflate hands the new tree to bind, and bind looks up eleven views by id in a fixed
 * order before calling the private constructor. The one difference in shape is that the Flow
 * helper is found under the id infoFlow. The first missing view aborts binding with a
 * NullPointerException naming its id, so every returned instance is fully populated. The root is
 * cast to NativeAdView and is exposed both through getRoot and as viewAdYandex.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class AdYandexOfferBinding implements ViewBinding {
  /**
   * The same object as viewAdYandex; getRoot returns it.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  /**
   * Looked up by R.id.infoFlow. Renaming that id in the layout makes bind throw at the second
   * lookup.
   */
  @NonNull
  public final Flow infoFlow;

  @NonNull
  public final MediaView mediaAdPic;

  @NonNull
  public final Button textAdAction;

  @NonNull
  public final TextView textAdAge;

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

  /**
   * Taken from the root by a cast, not by a lookup, so it can never be reported as missing.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  @NonNull
  public final ConstraintLayout viewAdYandexChild;

  /**
   * Stores references only; bind guarantees that none are null before calling it.
   */
  private AdYandexOfferBinding(@NonNull NativeAdView rootView,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull Flow infoFlow,
      @NonNull MediaView mediaAdPic, @NonNull Button textAdAction, @NonNull TextView textAdAge,
      @NonNull TextView textAdBody, @NonNull TextView textAdDomain,
      @NonNull TextView textAdSponsored, @NonNull TextView textAdTitle,
      @NonNull TextView textAdWarning, @NonNull NativeAdView viewAdYandex,
      @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.imageAdFeedback = imageAdFeedback;
    this.infoFlow = infoFlow;
    this.mediaAdPic = mediaAdPic;
    this.textAdAction = textAdAction;
    this.textAdAge = textAdAge;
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

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static AdYandexOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout parameters match it, but attaching is deferred to
    // the explicit addView. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ad_yandex_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child and ClassCastException for a root that is not
   * a NativeAdView.
   */
  @NonNull
  public static AdYandexOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageAdFeedback;
      AdFeedbackContainerView imageAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFeedback == null) {
        break missingId;
      }

      id = R.id.infoFlow;
      Flow infoFlow = ViewBindings.findChildViewById(rootView, id);
      if (infoFlow == null) {
        break missingId;
      }

      id = R.id.mediaAdPic;
      MediaView mediaAdPic = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPic == null) {
        break missingId;
      }

      id = R.id.textAdAction;
      Button textAdAction = ViewBindings.findChildViewById(rootView, id);
      if (textAdAction == null) {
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

      // Reached only after the ten lookups above succeed, so a wrong root type surfaces here
      // before viewAdYandexChild is looked up.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      return new AdYandexOfferBinding((NativeAdView) rootView, imageAdFeedback, infoFlow,
          mediaAdPic, textAdAction, textAdAge, textAdBody, textAdDomain, textAdSponsored,
          textAdTitle, textAdWarning, viewAdYandex, viewAdYandexChild);
    }
    // Example: if infoFlow is missing, imageAdFeedback is found first, id then holds
    // R.id.infoFlow, and the message ends with a resource name of the form package:id/infoFlow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
