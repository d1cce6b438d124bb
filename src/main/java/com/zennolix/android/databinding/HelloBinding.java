/*
 * Binds the hello layout, whose ConstraintLayout root holds a progress button, an image, a text
 * view and a bottom view, to typed fields. Either inflate overload inflates the layout and calls
 * bind, which fills the fields or throws naming the first absent view ID.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressButton;
import com.lessy.android.R;

public final class HelloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton buttonNext;

  @NonNull
  public final View helloBottomView;

  @NonNull
  public final ImageView imageHello;

  @NonNull
  public final TextView textHello;

  private HelloBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressButton buttonNext,
      @NonNull View helloBottomView, @NonNull ImageView imageHello, @NonNull TextView textHello) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.helloBottomView = helloBottomView;
    this.imageHello = imageHello;
    this.textHello = textHello;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelloBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on an early break, it names the view that was not
    // found.
    int id;
    missingId: {
      // The lookup result is typed by the local variable, so a view of another class under this ID
      // fails with ClassCastException rather than with the missing-view error.
      id = R.id.buttonNext;
      ProgressButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.helloBottomView;
      View helloBottomView = ViewBindings.findChildViewById(rootView, id);
      if (helloBottomView == null) {
        break missingId;
      }

      id = R.id.imageHello;
      ImageView imageHello = ViewBindings.findChildViewById(rootView, id);
      if (imageHello == null) {
        break missingId;
      }

      id = R.id.textHello;
      TextView textHello = ViewBindings.findChildViewById(rootView, id);
      if (textHello == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null.
      return new HelloBinding((ConstraintLayout) rootView, buttonNext, helloBottomView, imageHello,
          textHello);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HelloBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hello, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
