/*
 * Binds one tutorial page: a LinearLayout root with an image and a text. inflate creates the
 * layout unattached, optionally adds it to a parent, and binds the root. bind finds the image,
 * then the text, and throws NullPointerException naming the first id not found.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class TutorialPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialImagePic;

  @NonNull
  public final TextView tutorialTextText;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout tutorialViewPage;

  private TutorialPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView tutorialImagePic,
      @NonNull TextView tutorialTextText, @NonNull LinearLayout tutorialViewPage) {
    this.rootView = rootView;
    this.tutorialImagePic = tutorialImagePic;
    this.tutorialTextText = tutorialTextText;
    this.tutorialViewPage = tutorialViewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.tutorialImagePic;
      ImageView tutorialImagePic = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImagePic == null) {
        break missingId;
      }

      id = R.id.tutorialTextText;
      TextView tutorialTextText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTextText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, since findChildViewById searches only
      // descendants. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout tutorialViewPage = (LinearLayout) rootView;

      return new TutorialPageBinding((LinearLayout) rootView, tutorialImagePic, tutorialTextText,
          tutorialViewPage);
    }
    // Reached only through break, so id names the view that was missing, for example
    // R.id.tutorialTextText if only the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
