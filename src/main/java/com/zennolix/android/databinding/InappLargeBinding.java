/*
 * Holds typed references to the views of the inapp_large layout, including four Guideline views
 * that bind treats as required like any visible view. inflate builds the layout from its resource
 * and passes the resulting root to bind. bind looks up each id in a fixed order and constructs the
 * binding only when every lookup succeeds; otherwise it throws, naming the first id it could not
 * find. The root InAppBackgroundView is reachable both through getRoot and through inappContainer.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.inapps.InAppBackgroundView;
import com.zennolix.android.ui.common.views.AdButton;
import com.zennolix.android.ui.common.views.ImageViewWithTopRoundCorners;
import com.zennolix.android.ui.common.views.WrappedVisibilityButton;
import com.lessy.android.R;

public final class InappLargeBinding implements ViewBinding {
  @NonNull
  private final InAppBackgroundView rootView;

  /**
   * One of four guideline references; a layout lacking any of them makes bind throw even though
   * guidelines draw nothing.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final WrappedVisibilityButton buttonClose;

  @NonNull
  public final FrameLayout buttonCloseBackground;

  @NonNull
  public final Button buttonDecline;

  @NonNull
  public final AdButton buttonMain;

  @NonNull
  public final ImageViewWithTopRoundCorners imageHeader;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Assigned from the root view itself instead of a lookup, so it always equals getRoot().
   */
  @NonNull
  public final InAppBackgroundView inappContainer;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDisclaimer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so instances exist only through bind, which calls this only after each lookup
   * returned a view.
   */
  private InappLargeBinding(@NonNull InAppBackgroundView rootView,
      @NonNull Guideline bottomGuideline, @NonNull WrappedVisibilityButton buttonClose,
      @NonNull FrameLayout buttonCloseBackground, @NonNull Button buttonDecline,
      @NonNull AdButton buttonMain, @NonNull ImageViewWithTopRoundCorners imageHeader,
      @NonNull ImageView imageIcon, @NonNull InAppBackgroundView inappContainer,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull TextView textAge, @NonNull TextView textDescription, @NonNull TextView textDisclaimer,
      @NonNull TextView textTitle, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonClose = buttonClose;
    this.buttonCloseBackground = buttonCloseBackground;
    this.buttonDecline = buttonDecline;
    this.buttonMain = buttonMain;
    this.imageHeader = imageHeader;
    this.imageIcon = imageIcon;
    this.inappContainer = inappContainer;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.textAge = textAge;
    this.textDescription = textDescription;
    this.textDisclaimer = textDisclaimer;
    this.textTitle = textTitle;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public InAppBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static InappLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so adding the root to a hierarchy is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever attachToParent says; parent, if any, only supplies
    // layout params, and the returned root is the layout's own top view.
    View root = inflater.inflate(R.layout.inapp_large, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappLargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out here, skipping the return at the end of the block and falling
    // into the throw.
    missingId: {
      id = R.id.bottomGuideline;
      // findChildViewById returns null for an absent id, and its generic result is cast to
      // Guideline, so an id bound to another view class throws ClassCastException here.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      WrappedVisibilityButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCloseBackground;
      FrameLayout buttonCloseBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseBackground == null) {
        break missingId;
      }

      id = R.id.buttonDecline;
      Button buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.buttonMain;
      AdButton buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageViewWithTopRoundCorners imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // Cast without a lookup or null check; a root of another type throws ClassCastException, but
      // only once the seven lookups above have succeeded.
      InAppBackgroundView inappContainer = (InAppBackgroundView) rootView;

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.textAge;
      TextView textAge = ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDisclaimer;
      TextView textDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimer == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeeded; rootView is cast again to the same type and
      // becomes the same reference as inappContainer.
      return new InappLargeBinding((InAppBackgroundView) rootView, bottomGuideline, buttonClose,
          buttonCloseBackground, buttonDecline, buttonMain, imageHeader, imageIcon, inappContainer,
          leftGuideline, rightGuideline, textAge, textDescription, textDisclaimer, textTitle,
          topGuideline);
    }
    // For example, if only topGuideline is absent, every earlier lookup passes, id holds
    // R.id.topGuideline, and the message ends with ":id/topGuideline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
