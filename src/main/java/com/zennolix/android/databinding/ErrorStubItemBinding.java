/*
 * Wraps the error_stub_item layout: a ConstraintLayout root that is also exposed as errorStubView,
 * plus a title, a description and primary and secondary action texts. Either inflate overload
 * builds the tree detached and passes its root to bind, which casts the root and then finds the
 * four texts by id, stopping at the first one absent. Nothing is stored beyond the view references
 * set once in the constructor.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ErrorStubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout errorStubView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textPrimaryAction;

  @NonNull
  public final TextView textSecondaryAction;

  @NonNull
  public final TextView textTitle;

  private ErrorStubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorStubView, @NonNull TextView textDescription,
      @NonNull TextView textPrimaryAction, @NonNull TextView textSecondaryAction,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.errorStubView = errorStubView;
    this.textDescription = textDescription;
    this.textPrimaryAction = textPrimaryAction;
    this.textSecondaryAction = textSecondaryAction;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorStubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root, and passing parent only gives it that
    // container's layout params. Attaching with attachToParent true then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.error_stub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorStubItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, reported below.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root of another type fails with
      // ClassCastException, never with the missing-view message.
      ConstraintLayout errorStubView = (ConstraintLayout) rootView;

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textPrimaryAction;
      TextView textPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (textPrimaryAction == null) {
        break missingId;
      }

      id = R.id.textSecondaryAction;
      TextView textSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (textSecondaryAction == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ErrorStubItemBinding((ConstraintLayout) rootView, errorStubView, textDescription,
          textPrimaryAction, textSecondaryAction, textTitle);
    }
    // id still holds the child that was not found; for example, if textPrimaryAction is absent,
    // the lookups for textSecondaryAction and textTitle never run and the message names
    // textPrimaryAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
