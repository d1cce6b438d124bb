/*
 * Inflates the story_controller layout, a FrameLayout root holding a close image, a
 * StoryViewPager, a progress view and a network error layout, and binds them. bind casts the root
 * first and then looks up the other four by id. The error layout is passed on to
 * NetworkErrorLayoutBinding.bind and kept as a nested binding. The first id not found is reported
 * by its resource name in a NullPointerException.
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

import com.zennolix.android.ui.common.views.ProgressView;
import com.zennolix.android.ui.stories.StoryViewPager;
import com.lessy.android.R;

public final class StoryControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same view as rootView: bind fills it from the root, not from a lookup.
   */
  @NonNull
  public final FrameLayout backgroundContainer;

  @NonNull
  public final ImageView containerImageClose;

  @NonNull
  public final StoryViewPager pager;

  @NonNull
  public final NetworkErrorLayoutBinding viewError;

  @NonNull
  public final ProgressView viewProgress;

  private StoryControllerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundContainer, @NonNull ImageView containerImageClose,
      @NonNull StoryViewPager pager, @NonNull NetworkErrorLayoutBinding viewError,
      @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.containerImageClose = containerImageClose;
    this.pager = pager;
    this.viewError = viewError;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. With attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.story_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryControllerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root cast comes first and sets no id, so a root that is not a FrameLayout fails with
      // ClassCastException before any child is checked.
      FrameLayout backgroundContainer = (FrameLayout) rootView;

      id = R.id.containerImageClose;
      ImageView containerImageClose = ViewBindings.findChildViewById(rootView, id);
      if (containerImageClose == null) {
        break missingId;
      }

      id = R.id.pager;
      StoryViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }
      // The nested bind runs before viewProgress is checked, so a failure inside the error layout
      // surfaces ahead of a missing progress view.
      NetworkErrorLayoutBinding binding_viewError = NetworkErrorLayoutBinding.bind(viewError);

      id = R.id.viewProgress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      return new StoryControllerBinding((FrameLayout) rootView, backgroundContainer,
          containerImageClose, pager, binding_viewError, viewProgress);
    }
    // id holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
