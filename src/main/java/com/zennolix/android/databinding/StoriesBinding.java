/*
 * Inflates the stories layout and binds eleven child views plus the RelativeLayout root into one
 * object. The children are two buttons, close and story images, button and text containers, a
 * content layout, title and description text, a StoriesProgressBar and a ProgressView. bind checks
 * each id in turn and throws a NullPointerException naming the first missing one, so a caller
 * either receives every view or none. containerBackground is not a child but the root itself, so
 * it and getRoot return one instance.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.zennolix.android.ui.common.views.StoriesProgressBar;
import com.lessy.android.R;

public final class StoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonPrimary;

  @NonNull
  public final Button buttonSecondary;

  /**
   * Refers to the same view as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout containerBackground;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageStory;

  @NonNull
  public final LinearLayout layoutButtonsContainer;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutTextContainer;

  @NonNull
  public final StoriesProgressBar progressBar;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ProgressView viewProgress;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private StoriesBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonPrimary,
      @NonNull Button buttonSecondary, @NonNull RelativeLayout containerBackground,
      @NonNull ImageView imageClose, @NonNull ImageView imageStory,
      @NonNull LinearLayout layoutButtonsContainer, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout layoutTextContainer, @NonNull StoriesProgressBar progressBar,
      @NonNull TextView textDesc, @NonNull TextView textTitle, @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.containerBackground = containerBackground;
    this.imageClose = imageClose;
    this.imageStory = imageStory;
    this.layoutButtonsContainer = layoutButtonsContainer;
    this.layoutContent = layoutContent;
    this.layoutTextContainer = layoutTextContainer;
    this.progressBar = progressBar;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching lets parent shape the layout params only. attachToParent true
    // then requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a stories layout; given another tree, it fails on the first id absent
   * below rootView.
   */
  @NonNull
  public static StoriesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonPrimary;
      // Lookups search only beneath the root, and the inferred return type means a view of another
      // class under the id throws ClassCastException rather than a missing-id error.
      Button buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.buttonSecondary;
      Button buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      // The root is cast here between lookups without setting id first. A root that is not a
      // RelativeLayout throws ClassCastException at this point, before imageClose and the later
      // views are checked, rather than taking the missing-id path.
      RelativeLayout containerBackground = (RelativeLayout) rootView;

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageStory;
      ImageView imageStory = ViewBindings.findChildViewById(rootView, id);
      if (imageStory == null) {
        break missingId;
      }

      id = R.id.layoutButtonsContainer;
      LinearLayout layoutButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsContainer == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutTextContainer;
      LinearLayout layoutTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      StoriesProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // All eleven lookups have succeeded here; the same root is passed both as rootView and as
      // containerBackground.
      return new StoriesBinding((RelativeLayout) rootView, buttonPrimary, buttonSecondary,
          containerBackground, imageClose, imageStory, layoutButtonsContainer, layoutContent,
          layoutTextContainer, progressBar, textDesc, textTitle, viewProgress);
    }
    // Runs only after a break, when id names the failed lookup; the message carries the full
    // resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
