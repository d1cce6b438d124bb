/*
 * Binds the dev_div layout, a LinearLayout root holding an included app bar, a Div2View named
 * dorraRix and an included progress section. bind resolves them in the order appBar, dorraRix,
 * progress, and wraps the two included sections in their own bindings. It throws naming the first
 * missing id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;
import com.yandex.div.core.view2.Div2View;

public final class LorroBexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included app bar, built by AppBarBinding.bind from the view found by
   * id.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Div2View dorraRix;

  /**
   * Nested binding for the included progress section, created last in bind.
   */
  @NonNull
  public final ProgressBinding progress;

  private LorroBexBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull Div2View dorraRix, @NonNull ProgressBinding progress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.dorraRix = dorraRix;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorroBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorroBexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; attachToParent true then
    // adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dev_div, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorroBexBinding bind(@NonNull View rootView) {
    // Keeps the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // appBar is bound as a nested AppBarBinding before dorraRix and progress are looked up, so a
      // failure there stops the search.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.dorraRix;
      // The lookup result is cast to Div2View, so the view with this id must be one.
      Div2View dorraRix = ViewBindings.findChildViewById(rootView, id);
      if (dorraRix == null) {
        break missingId;
      }

      // If only progress is missing, id is R.id.progress when the error is built.
      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      return new LorroBexBinding((LinearLayout) rootView, binding_appBar, dorraRix, binding_progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
