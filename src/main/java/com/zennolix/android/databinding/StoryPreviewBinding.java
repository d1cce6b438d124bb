/*
 * Wraps the story_preview layout so callers reach its image through a typed field instead of
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves the one required child and throws if it is absent. The root FrameLayout is also exposed
 * as containerPreview.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class StoryPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking
   * this view up by ID.
   */
  @NonNull
  public final FrameLayout containerPreview;

  @NonNull
  public final ImageView imagePreview;

  private StoryPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerPreview, @NonNull ImageView imagePreview) {
    this.rootView = rootView;
    this.containerPreview = containerPreview;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters;
    // addView attaches when asked, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.story_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must itself be a FrameLayout, or this cast throws ClassCastException before any
      // lookup runs.
      FrameLayout containerPreview = (FrameLayout) rootView;

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      return new StoryPreviewBinding((FrameLayout) rootView, containerPreview, imagePreview);
    }
    // This is reached only after a lookup returned null, and id still holds that view's ID, so the
    // message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
