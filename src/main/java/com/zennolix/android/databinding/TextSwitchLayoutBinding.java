/*
 * Binds the text_switch_layout views: two texts, a right icon, a right switch container and two
 * background views. Its only inflate adds the layout's views straight into the given parent and
 * then binds that parent, so the parent becomes the binding's root. bind checks the six ids in a
 * fixed order and throws NullPointerException naming the first one not found below the root.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class TextSwitchLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view the caller passes to bind or inflate, with no
   * cast applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout rightSwitch;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewSelectedBackground;

  private TextSwitchLayoutBinding(@NonNull View rootView, @NonNull ImageView iconRight,
      @NonNull LinearLayout rightSwitch, @NonNull TextView textLeft, @NonNull TextView textRight,
      @NonNull View viewBackground, @NonNull View viewSelectedBackground) {
    this.rootView = rootView;
    this.iconRight = iconRight;
    this.rightSwitch = rightSwitch;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.viewBackground = viewBackground;
    this.viewSelectedBackground = viewSelectedBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with "parent" as the message, because the method binds
    // parent itself afterwards.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent. Its return value is ignored and
    // parent is passed to bind, so every child is looked up under parent.
    inflater.inflate(R.layout.text_switch_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TextSwitchLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.rightSwitch;
      LinearLayout rightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rightSwitch == null) {
        break missingId;
      }

      id = R.id.textLeft;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.textRight;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewSelectedBackground;
      View viewSelectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBackground == null) {
        break missingId;
      }

      return new TextSwitchLayoutBinding(rootView, iconRight, rightSwitch, textLeft, textRight,
          viewBackground, viewSelectedBackground);
    }
    // Example: if the first four views are found but viewBackground is not, id still holds
    // R.id.viewBackground and the message ends with that id's full resource name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
