/*
 * Binds a layout whose views are placed straight into a caller-supplied parent. inflate adds the
 * layout's content to that parent, then bind searches the parent for the progress indicator and
 * the text label. The parent becomes the binding's root, so getRoot returns the container that was
 * passed in, not a newly created view. bind can also be called alone on a hierarchy that already
 * holds these views.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.lessy.android.R;

public final class LayoutProgressButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final AppCompatTextView text;

  private LayoutProgressButtonBinding(@NonNull View rootView, @NonNull ProgressView progress,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first view that was not found.
    missingId: {
      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This id is taken from androidx.loader's R class, not the app's own R.
      id = androidx.loader.R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutProgressButtonBinding(rootView, progress, text);
    }
    // Converts the failing numeric id into its resource name, so a missing progress view produces
    // a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind then
    // searches parent instead of a returned view.
    inflater.inflate(R.layout.layout_progress_button, parent);
    return bind(parent);
  }
}
