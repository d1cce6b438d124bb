/*
 * Binds a settings-style row, rooted at a RelativeLayout, to an icon, a CustomWidthSwitch and a
 * label. inflate creates the tree from the layout resource and passes its root to bind. bind looks
 * the three ids up in order and throws a NullPointerException naming the first one absent, so a
 * returned binding holds no null view.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.CustomWidthSwitch;
import com.lessy.android.R;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Typed as the app's CustomWidthSwitch, so the view under this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomWidthSwitch switchView;

  @NonNull
  public final TextView text;

  private SwitchItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageIcon,
      @NonNull CustomWidthSwitch switchView, @NonNull TextView text) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.switchView = switchView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the row's root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out past the return with id left on the missing view's id, which the
    // throw below turns into a resource name.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.switchView;
      CustomWidthSwitch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // This id comes from androidx.loader's R, not the app's R.id. The layout's text view
      // must carry that shared id, or the lookup fails.
      id = androidx.loader.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only once all three views are non-null; the root cast fails for a view that is not
      // a RelativeLayout.
      return new SwitchItemBinding((RelativeLayout) rootView, imageIcon, switchView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
