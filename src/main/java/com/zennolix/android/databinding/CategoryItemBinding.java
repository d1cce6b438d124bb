/*
 * Binds the category_item layout, whose root must be a ConstraintLayout, to four typed child
 * views. Both inflate variants inflate the resource without attaching it, optionally add the root
 * to a parent, and then pass the root to bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout groupAllCount;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textCount;

  private CategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout groupAllCount, @NonNull ImageView imageChevron, @NonNull TextView text,
      @NonNull TextView textCount) {
    this.rootView = rootView;
    this.groupAllCount = groupAllCount;
    this.imageChevron = imageChevron;
    this.text = text;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so parent only shapes the inflated root's layout
    // parameters. Attachment happens by hand below, which adds the root exactly once. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupAllCount;
      LinearLayout groupAllCount = ViewBindings.findChildViewById(rootView, id);
      if (groupAllCount == null) {
        break missingId;
      }

      id = R.id.imageChevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      // This id is read from androidx.loader's R class rather than the app's R. The lookup and the
      // missing-view path work the same as for the other ids.
      id = androidx.loader.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even after all four children were found.
      return new CategoryItemBinding((ConstraintLayout) rootView, groupAllCount, imageChevron, text,
          textCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
