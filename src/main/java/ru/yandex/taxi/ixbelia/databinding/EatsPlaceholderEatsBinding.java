/*
 * Binds a placeholder layout with no named children, keeping only its root. inflate adds the
 * layout's views into a required parent and binds parent as that root.
 */
package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;

public final class EatsPlaceholderEatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EatsPlaceholderEatsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsPlaceholderEatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.eats_placeholder_eats, parent);
    return bind(parent);
  }

  @NonNull
  public static EatsPlaceholderEatsBinding bind(@NonNull View rootView) {
    // No ids are looked up here, so nothing else would fail early on a null root; this check makes
    // the NullPointerException name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EatsPlaceholderEatsBinding(rootView);
  }
}
