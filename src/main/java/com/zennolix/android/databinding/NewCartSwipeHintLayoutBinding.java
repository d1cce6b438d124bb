/*
 * Binds a swipe-hint layout that is inflated straight into a parent supplied by the caller, rather
 * than into a root of its own. That parent becomes rootView. bind then looks up eight views under
 * it: two hint icons, two hint texts, and the left and right hint layouts with their containers.
 * It stops at the first id it does not find. The only inflate method takes a required parent, so
 * an instance of this binding always sits on a parent the caller already holds.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class NewCartSwipeHintLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever ViewGroup the caller passed to inflate, not a view
   * created for this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageSwipeCheckIcon;

  @NonNull
  public final ImageView imageSwipeDelete;

  @NonNull
  public final ConstraintLayout leftHint;

  @NonNull
  public final FrameLayout leftHintContainer;

  @NonNull
  public final ConstraintLayout rightHint;

  @NonNull
  public final FrameLayout rightHintContainer;

  @NonNull
  public final TextView textSwipeCheckHint;

  @NonNull
  public final TextView textSwipeDelete;

  private NewCartSwipeHintLayoutBinding(@NonNull View rootView,
      @NonNull ImageView imageSwipeCheckIcon, @NonNull ImageView imageSwipeDelete,
      @NonNull ConstraintLayout leftHint, @NonNull FrameLayout leftHintContainer,
      @NonNull ConstraintLayout rightHint, @NonNull FrameLayout rightHintContainer,
      @NonNull TextView textSwipeCheckHint, @NonNull TextView textSwipeDelete) {
    this.rootView = rootView;
    this.imageSwipeCheckIcon = imageSwipeCheckIcon;
    this.imageSwipeDelete = imageSwipeDelete;
    this.leftHint = leftHint;
    this.leftHintContainer = leftHintContainer;
    this.rightHint = rightHint;
    this.rightHintContainer = rightHintContainer;
    this.textSwipeCheckHint = textSwipeCheckHint;
    this.textSwipeDelete = textSwipeDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the views under rootView, not rootView itself. Because id always holds
   * the id being searched, the message names the first absent view in declaration order. For
   * example, if only rightHintContainer is absent, the first five lookups succeed, the sixth
   * breaks out, and textSwipeCheckHint and textSwipeDelete are never searched.
   */
  @NonNull
  public static NewCartSwipeHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageSwipeCheckIcon;
      ImageView imageSwipeCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeCheckIcon == null) {
        break missingId;
      }

      id = R.id.imageSwipeDelete;
      ImageView imageSwipeDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeDelete == null) {
        break missingId;
      }

      id = R.id.leftHint;
      ConstraintLayout leftHint = ViewBindings.findChildViewById(rootView, id);
      if (leftHint == null) {
        break missingId;
      }

      id = R.id.leftHintContainer;
      FrameLayout leftHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftHintContainer == null) {
        break missingId;
      }

      id = R.id.rightHint;
      ConstraintLayout rightHint = ViewBindings.findChildViewById(rootView, id);
      if (rightHint == null) {
        break missingId;
      }

      id = R.id.rightHintContainer;
      FrameLayout rightHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightHintContainer == null) {
        break missingId;
      }

      id = R.id.textSwipeCheckHint;
      TextView textSwipeCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (textSwipeCheckHint == null) {
        break missingId;
      }

      id = R.id.textSwipeDelete;
      TextView textSwipeDelete = ViewBindings.findChildViewById(rootView, id);
      if (textSwipeDelete == null) {
        break missingId;
      }

      return new NewCartSwipeHintLayoutBinding(rootView, imageSwipeCheckIcon, imageSwipeDelete,
          leftHint, leftHintContainer, rightHint, rightHintContainer, textSwipeCheckHint,
          textSwipeDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent is rejected up front because the layout is attached to it and then bound through
   * it.
   */
  @NonNull
  public static NewCartSwipeHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this LayoutInflater overload attaches the inflated
    // views to parent. That is why bind is given parent, whose subtree now holds the new views.
    inflater.inflate(R.layout.new_cart_swipe_hint_layout, parent);
    return bind(parent);
  }
}
