/*
 * Holds typed references to the views of the inapp_fullscreen layout, whose root is an
 * InAppBackgroundView. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up each required child id in a fixed order and builds the binding only when all are
 * present; otherwise it throws with the name of the first missing id. The root is exposed twice,
 * through getRoot and the inappContainer field, and both point at the same object.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.inapps.InAppBackgroundView;
import com.zennolix.android.ui.common.views.AdButton;
import com.zennolix.android.ui.common.views.ImageViewWithTopRoundCorners;
import com.zennolix.android.ui.common.views.WrappedVisibilityButton;
import com.lessy.android.R;

public final class InappFullscreenBinding implements ViewBinding {
  @NonNull
  private final InAppBackgroundView rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final WrappedVisibilityButton buttonClose;

  @NonNull
  public final FrameLayout buttonCloseBackground;

  @NonNull
  public final Button buttonDecline;

  @NonNull
  public final AdButton buttonMain;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageViewWithTopRoundCorners imageHeader;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Not found by id but taken from the root itself, so it is always the same object as getRoot().
   */
  @NonNull
  public final InAppBackgroundView inappContainer;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final LinearLayout textContentContainer;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDisclaimer;

  @NonNull
  public final TextView textTitle;

  private InappFullscreenBinding(@NonNull InAppBackgroundView rootView, @NonNull Space bottomSpace,
      @NonNull WrappedVisibilityButton buttonClose, @NonNull FrameLayout buttonCloseBackground,
      @NonNull Button buttonDecline, @NonNull AdButton buttonMain,
      @NonNull ConstraintLayout contentContainer,
      @NonNull ImageViewWithTopRoundCorners imageHeader, @NonNull ImageView imageIcon,
      @NonNull InAppBackgroundView inappContainer, @NonNull TextView textAge,
      @NonNull LinearLayout textContentContainer, @NonNull TextView textDescription,
      @NonNull TextView textDisclaimer, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.buttonClose = buttonClose;
    this.buttonCloseBackground = buttonCloseBackground;
    this.buttonDecline = buttonDecline;
    this.buttonMain = buttonMain;
    this.contentContainer = contentContainer;
    this.imageHeader = imageHeader;
    this.imageIcon = imageIcon;
    this.inappContainer = inappContainer;
    this.textAge = textAge;
    this.textContentContainer = textContentContainer;
    this.textDescription = textDescription;
    this.textDisclaimer = textDisclaimer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public InAppBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static InappFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params for the root, and
    // attaching is done separately below so the layout's own root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.inapp_fullscreen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappFullscreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block and skips the constructor; the only way past the
    // block is such a break.
    missingId: {
      id = R.id.bottomSpace;
      // The generic lookup result is cast to the local's type, so a view with the right id but a
      // different class throws ClassCastException rather than yielding null.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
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

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      // The root is used as inappContainer without a lookup or null check; the cast throws
      // ClassCastException for any other root type, but only after the eight lookups above
      // succeed, so a missing earlier id is reported first.
      InAppBackgroundView inappContainer = (InAppBackgroundView) rootView;

      id = R.id.textAge;
      TextView textAge = ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.textContentContainer;
      LinearLayout textContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContentContainer == null) {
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

      // Reached only when all 13 lookups succeeded; this cast repeats the one above, so rootView
      // and inappContainer end up as the same reference.
      return new InappFullscreenBinding((InAppBackgroundView) rootView, bottomSpace, buttonClose,
          buttonCloseBackground, buttonDecline, buttonMain, contentContainer, imageHeader,
          imageIcon, inappContainer, textAge, textContentContainer, textDescription, textDisclaimer,
          textTitle);
    }
    // For example, if textDisclaimer is absent, id still holds R.id.textDisclaimer and the message
    // ends with ":id/textDisclaimer", in the package:type/entry form getResourceName produces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
