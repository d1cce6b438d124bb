/*
 * Binds the grocery placeholder layout, exposing its GroceryPlaceholder child. inflate adds the
 * layout's views into a required parent and binds parent. bind throws NullPointerException naming
 * eats_placeholder when that child is absent.
 */
package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;
import ru.yandex.taxi.ixbelia.widget.GroceryPlaceholder;

public final class EatsPlaceholderGroceryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GroceryPlaceholder eatsPlaceholder;

  private EatsPlaceholderGroceryBinding(@NonNull View rootView,
      @NonNull GroceryPlaceholder eatsPlaceholder) {
    this.rootView = rootView;
    this.eatsPlaceholder = eatsPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsPlaceholderGroceryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation does not stop a null parent, into which the views
    // would otherwise be added.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.eats_placeholder_grocery, parent);
    return bind(parent);
  }

  @NonNull
  public static EatsPlaceholderGroceryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eats_placeholder;
      // Throws ClassCastException if the view with this id is not a GroceryPlaceholder; a missing
      // view instead leads to the named NullPointerException below.
      GroceryPlaceholder eatsPlaceholder = (GroceryPlaceholder) rootView.findViewById(id);
      if (eatsPlaceholder == null) {
        break missingId;
      }

      return new EatsPlaceholderGroceryBinding(rootView, eatsPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
