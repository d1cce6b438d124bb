/*
 * Binds the receipt_input layout into one holder with a typed field for each of twenty views found
 * under a FrameLayout root. These include edit fields, text input layouts, labels, a scroll
 * container, a content area, a progress view and an included toolbar. Both inflate overloads end
 * in bind, which runs one id lookup per view in declaration order and stops at the first miss. The
 * toolbar's root view is found here and then bound by ToolbarBinding, so the holder exposes a
 * nested binding rather than a plain view. Only when every lookup succeeds is the root cast to
 * FrameLayout and the holder built.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.zennolix.android.ui.receiptinput.MeizuTextInputEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lessy.android.R;

public final class ReceiptInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editDate;

  /**
   * The view carrying this id must be a MeizuTextInputEditText or a subclass. The generic lookup
   * returns it unchecked, and the assignment in bind casts it, throwing ClassCastException on a
   * mismatch. The same holds for the other three fields of this type.
   */
  @NonNull
  public final MeizuTextInputEditText editFd;

  @NonNull
  public final MeizuTextInputEditText editFn;

  @NonNull
  public final MeizuTextInputEditText editFp;

  @NonNull
  public final MeizuTextInputEditText editSum;

  @NonNull
  public final TextInputEditText editTime;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView textDateTimeHeader;

  @NonNull
  public final TextView textInputData;

  @NonNull
  public final TextInputLayout textInputFd;

  @NonNull
  public final TextInputLayout textInputFn;

  @NonNull
  public final TextInputLayout textInputFp;

  @NonNull
  public final TextInputLayout textInputSum;

  @NonNull
  public final TextView textReceiptTip;

  @NonNull
  public final TextView textSend;

  @NonNull
  public final TextView textTimeError;

  /**
   * Nested binding for the included toolbar layout, built from the toolbar view inside bind. Reach
   * the toolbar's child views through this object rather than through rootView.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View viewBlockContent;

  @NonNull
  public final ConstraintLayout viewContent;

  @NonNull
  public final ProgressView viewProgress;

  private ReceiptInputBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText editDate,
      @NonNull MeizuTextInputEditText editFd, @NonNull MeizuTextInputEditText editFn,
      @NonNull MeizuTextInputEditText editFp, @NonNull MeizuTextInputEditText editSum,
      @NonNull TextInputEditText editTime, @NonNull ScrollView scrollContent,
      @NonNull TextView textDateTimeHeader, @NonNull TextView textInputData,
      @NonNull TextInputLayout textInputFd, @NonNull TextInputLayout textInputFn,
      @NonNull TextInputLayout textInputFp, @NonNull TextInputLayout textInputSum,
      @NonNull TextView textReceiptTip, @NonNull TextView textSend, @NonNull TextView textTimeError,
      @NonNull ToolbarBinding toolbar, @NonNull View viewBlockContent,
      @NonNull ConstraintLayout viewContent, @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.editDate = editDate;
    this.editFd = editFd;
    this.editFn = editFn;
    this.editFp = editFp;
    this.editSum = editSum;
    this.editTime = editTime;
    this.scrollContent = scrollContent;
    this.textDateTimeHeader = textDateTimeHeader;
    this.textInputData = textInputData;
    this.textInputFd = textInputFd;
    this.textInputFn = textInputFn;
    this.textInputFp = textInputFp;
    this.textInputSum = textInputSum;
    this.textReceiptTip = textReceiptTip;
    this.textSend = textSend;
    this.textTimeError = textTimeError;
    this.toolbar = toolbar;
    this.viewBlockContent = viewBlockContent;
    this.viewContent = viewContent;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than the
    // parent. Attaching is done below, which means bind always receives the FrameLayout root.
    View root = inflater.inflate(R.layout.receipt_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptInputBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to the failing view's id. Views found before the miss are discarded.
    missingId: {
      id = R.id.editDate;
      TextInputEditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.editFd;
      MeizuTextInputEditText editFd = ViewBindings.findChildViewById(rootView, id);
      if (editFd == null) {
        break missingId;
      }

      id = R.id.editFn;
      MeizuTextInputEditText editFn = ViewBindings.findChildViewById(rootView, id);
      if (editFn == null) {
        break missingId;
      }

      id = R.id.editFp;
      MeizuTextInputEditText editFp = ViewBindings.findChildViewById(rootView, id);
      if (editFp == null) {
        break missingId;
      }

      id = R.id.editSum;
      MeizuTextInputEditText editSum = ViewBindings.findChildViewById(rootView, id);
      if (editSum == null) {
        break missingId;
      }

      id = R.id.editTime;
      TextInputEditText editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.textDateTimeHeader;
      TextView textDateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (textDateTimeHeader == null) {
        break missingId;
      }

      id = R.id.textInputData;
      TextView textInputData = ViewBindings.findChildViewById(rootView, id);
      if (textInputData == null) {
        break missingId;
      }

      id = R.id.textInputFd;
      TextInputLayout textInputFd = ViewBindings.findChildViewById(rootView, id);
      if (textInputFd == null) {
        break missingId;
      }

      id = R.id.textInputFn;
      TextInputLayout textInputFn = ViewBindings.findChildViewById(rootView, id);
      if (textInputFn == null) {
        break missingId;
      }

      id = R.id.textInputFp;
      TextInputLayout textInputFp = ViewBindings.findChildViewById(rootView, id);
      if (textInputFp == null) {
        break missingId;
      }

      id = R.id.textInputSum;
      TextInputLayout textInputSum = ViewBindings.findChildViewById(rootView, id);
      if (textInputSum == null) {
        break missingId;
      }

      id = R.id.textReceiptTip;
      TextView textReceiptTip = ViewBindings.findChildViewById(rootView, id);
      if (textReceiptTip == null) {
        break missingId;
      }

      id = R.id.textSend;
      TextView textSend = ViewBindings.findChildViewById(rootView, id);
      if (textSend == null) {
        break missingId;
      }

      id = R.id.textTimeError;
      TextView textTimeError = ViewBindings.findChildViewById(rootView, id);
      if (textTimeError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is the root of an included layout, then handed to
      // ToolbarBinding.bind. Any exception that call throws leaves this method directly, not
      // through the missing-id path.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewBlockContent;
      View viewBlockContent = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockContent == null) {
        break missingId;
      }

      id = R.id.viewContent;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only here, after all twenty lookups. A root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new ReceiptInputBinding((FrameLayout) rootView, editDate, editFd, editFn, editFp,
          editSum, editTime, scrollContent, textDateTimeHeader, textInputData, textInputFd,
          textInputFn, textInputFp, textInputSum, textReceiptTip, textSend, textTimeError,
          binding_toolbar, viewBlockContent, viewContent, viewProgress);
    }
    // For example, if every view up to textSend is present but textTimeError is missing, id holds
    // R.id.textTimeError here and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
