/*
 * Wraps the dialog_change_selected_city layout so callers reach its buttons, texts, header image
 * and four guidelines through typed final fields instead of repeated id lookups. Either inflate
 * overload produces a view tree and hands its root to bind. bind finds each required child by id
 * in a fixed order and builds the instance only when every one is found. The root must be an
 * InAppBackgroundView, and it is stored both as the private root and as the public inappContainer
 * field, so both name the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.inapps.InAppBackgroundView;
import com.lessy.android.R;

public final class DialogChangeSelectedCityBinding implements ViewBinding {
  @NonNull
  private final InAppBackgroundView rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final TextView buttonDecline;

  @NonNull
  public final ImageView imageHeader;

  /**
   * Same object as the root returned by getRoot; bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final InAppBackgroundView inappContainer;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Guideline topGuideline;

  private DialogChangeSelectedCityBinding(@NonNull InAppBackgroundView rootView,
      @NonNull Guideline bottomGuideline, @NonNull Button buttonAccept,
      @NonNull TextView buttonDecline, @NonNull ImageView imageHeader,
      @NonNull InAppBackgroundView inappContainer, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull TextView textDescription,
      @NonNull TextView textTitle, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.imageHeader = imageHeader;
    this.inappContainer = inappContainer;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public InAppBackgroundView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no container layout params and stays detached.
   */
  @NonNull
  public static DialogChangeSelectedCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeSelectedCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself; with true it would
    // return parent and bind would search the wrong view. A given parent still supplies layout
    // params, and when attachToParent is true, attaching happens by hand below, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_change_selected_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeSelectedCityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent the exception names the
      // first one; with buttonAccept and textTitle both missing it reports buttonAccept.
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buttonAccept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonDecline;
      TextView buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      // This step does no lookup and leaves id unchanged; a root that is not an
      // InAppBackgroundView fails here with a ClassCastException instead of the missing-view
      // message.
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

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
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

      return new DialogChangeSelectedCityBinding((InAppBackgroundView) rootView, bottomGuideline,
          buttonAccept, buttonDecline, imageHeader, inappContainer, leftGuideline, rightGuideline,
          textDescription, textTitle, topGuideline);
    }
    // Reached only through a break, so id holds the absent child's id; getResourceName turns it
    // into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
