/*
 * Binds the schemata event item layout, a LinearLayout holding an event name TextView and a
 * subname TextView. bind finds both by id in that order and builds the binding only when both
 * exist, else throws with the missing view's resource name.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class SchemataEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textEventName;

  @NonNull
  public final TextView textSubname;

  private SchemataEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textEventName, @NonNull TextView textSubname) {
    this.rootView = rootView;
    this.textEventName = textEventName;
    this.textSubname = textSubname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemataEventItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // If textEventName is absent, the block ends before textSubname is looked up, so only the
    // first missing view is ever reported.
    missingId: {
      id = R.id.textEventName;
      TextView textEventName = ViewBindings.findChildViewById(rootView, id);
      if (textEventName == null) {
        break missingId;
      }

      id = R.id.textSubname;
      TextView textSubname = ViewBindings.findChildViewById(rootView, id);
      if (textSubname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SchemataEventItemBinding((LinearLayout) rootView, textEventName, textSubname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SchemataEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemataEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the LinearLayout itself; addView attaches it afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.schemata_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
