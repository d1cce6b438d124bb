/*
 * Builds an AppCompatDialog from a warning layout with an optional title, a message or inflated
 * content, and up to two buttons. The setters only store values and return the builder for
 * chaining; nothing touches a dialog until create() runs. create() sets the content view, shows
 * the window, widens it to full width, and then binds the stored texts and listeners to views it
 * looks up by id. Each button click first calls its stored listener, if one is set, and then
 * dismisses the dialog.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.yandex.passport.R;

/**
 * Построитель диалога предупреждения с заголовком, сообщением и двумя кнопками.
 */
public class DivNode {

    @NonNull
    private final Context context;
    /**
     * Layout passed to setContentView; the one-argument constructor uses the warning dialog
     * layout. Any layout given here must contain the two buttons, the two text views and the frame
     * that create() looks up by id.
     */
    private final int layoutId;
    /**
     * Only a cancel of the dialog reaches this listener. The button handlers call dismiss, which
     * is not a cancel.
     */
    @Nullable
    private DialogInterface.OnCancelListener onCancelListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * When nonzero, create() inflates this layout into the content frame and hides the message
     * text view.
     */
    @LayoutRes
    private int layoutRes;
    @Nullable
    private CharSequence title;
    @Nullable
    private CharSequence positiveText;
    @Nullable
    private DialogInterface.OnClickListener positiveListener;
    @Nullable
    private CharSequence negativeText;
    @Nullable
    private DialogInterface.OnClickListener negativeListener;
    @Nullable
    private CharSequence message;

    public DivNode(@NonNull Context context) {
        this(context, R.layout.passport_warning_dialog);
    }

    public DivNode(@NonNull Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @NonNull
    public DivNode setCancelable(boolean flag) {
        cancelable = flag;
        return this;
    }

    @NonNull
    public DivNode setCanceledOnTouchOutside(boolean flag) {
        canceledOnTouchOutside = flag;
        return this;
    }

    @NonNull
    public DivNode setMessageRes(@StringRes int messageRes) {
        // getString drops any styling in the resource, while the button setters use getText and
        // keep it.
        message = context.getString(messageRes);
        return this;
    }

    @NonNull
    public DivNode setOnCancelListener(@Nullable DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @NonNull
    public DivNode setTitleRes(@StringRes int resId) {
        title = context.getString(resId);
        return this;
    }

    @NonNull
    public DivNode setTitle(@Nullable CharSequence title) {
        this.title = title;
        return this;
    }

    @NonNull
    public DivNode setPositiveButton(@StringRes int text, @Nullable DialogInterface.OnClickListener onClickListener) {
        positiveText = context.getText(text);
        this.positiveListener = onClickListener;
        return this;
    }

    @NonNull
    public DivNode setNegativeButton(@StringRes int text, @Nullable DialogInterface.OnClickListener onClickListener) {
        negativeText = context.getText(text);
        this.negativeListener = onClickListener;
        return this;
    }

    /**
     * Calls the listener with the dialog and BUTTON_POSITIVE, then dismisses whether or not a
     * listener was set, so a listener cannot keep the dialog open.
     */
    private void onPositiveClick(AppCompatDialog dialog, View v) {
        if (positiveListener != null) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }

    /**
     * Works the same way as onPositiveClick, but reports BUTTON_NEGATIVE.
     */
    private void onNegativeClick(AppCompatDialog dialog, View v) {
        if (negativeListener != null) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }

    @NonNull
    public AppCompatDialog create() {
        AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(layoutId);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Копируем атрибуты окна диалога и настраиваем их
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps every existing window attribute, so only the width changes. The new
        // params are applied after show().
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

        // The dialog is already showing by this point, so the views below are bound to a visible
        // dialog.
        Button negativeButton = (Button) dialog.findViewById(R.id.button_dialog_negative);
        Button positiveButton = (Button) dialog.findViewById(R.id.button_dialog_positive);
        TextView messageView = (TextView) dialog.findViewById(R.id.text_dialog_message);
        TextView titleView = (TextView) dialog.findViewById(R.id.text_dialog_title);
        FrameLayout contentLayout = (FrameLayout) dialog.findViewById(R.id.warning_dialog_content);

        positiveButton.setOnClickListener((v) -> onPositiveClick(dialog, v));
        negativeButton.setOnClickListener((v) -> onNegativeClick(dialog, v));

        // TextUtils.isEmpty treats null and an empty string alike, so an unset title hides the
        // view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        // The message text and the inflated layout exclude each other. A nonzero layoutRes hides
        // the message and fills the content frame; zero shows the stored message.
        messageView.setVisibility(layoutRes == 0 ? View.VISIBLE : View.GONE);
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, contentLayout);
        } else {
            messageView.setText(message);
        }
        // A button with no text is hidden, so the dialog can show two, one or no buttons. Its
        // click listener stays attached but cannot be reached.
        positiveButton.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        positiveButton.setText(positiveText);
        negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        negativeButton.setText(negativeText);

        return dialog;
    }

    @NonNull
    public AppCompatDialog show() {
        AppCompatDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
