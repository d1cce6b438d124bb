/*
 * Inflates the shortcut_notification layout, whose root is a ScrollView, and binds four required
 * children: an okay button, an image, and a title and description text. Both inflate overloads end
 * in bind, which finds each child by id in a fixed order. It throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ShortcutNotificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonOkay;

  @NonNull
  public final ImageView imageCashbackShortcut;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDescriptionTitle;

  private ShortcutNotificationBinding(@NonNull ScrollView rootView, @NonNull Button buttonOkay,
      @NonNull ImageView imageCashbackShortcut, @NonNull TextView textDescription,
      @NonNull TextView textDescriptionTitle) {
    this.rootView = rootView;
    this.buttonOkay = buttonOkay;
    this.imageCashbackShortcut = imageCashbackShortcut;
    this.textDescription = textDescription;
    this.textDescriptionTitle = textDescriptionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the parent must be
    // non-null, because it is added to manually on the next lines.
    View root = inflater.inflate(R.layout.shortcut_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonOkay;
      // Searches below the root only. The variable's type drives the generic return, so a
      // differently typed view under this id throws ClassCastException.
      Button buttonOkay = ViewBindings.findChildViewById(rootView, id);
      if (buttonOkay == null) {
        break missingId;
      }

      id = R.id.imageCashbackShortcut;
      ImageView imageCashbackShortcut = ViewBindings.findChildViewById(rootView, id);
      if (imageCashbackShortcut == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDescriptionTitle;
      TextView textDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionTitle == null) {
        break missingId;
      }

      // The ScrollView cast comes last, after all four lookups succeeded; another root type fails
      // here with ClassCastException.
      return new ShortcutNotificationBinding((ScrollView) rootView, buttonOkay,
          imageCashbackShortcut, textDescription, textDescriptionTitle);
    }
    // id still holds the lookup that failed when control breaks out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
