/*
 * Shows a debug-information dialog after a run of quick taps on a trigger view and, on request,
 * gathers a full report in the background. The summary dialog's neutral button starts a task whose
 * handle is kept in pendingTask so cancelCollecting can stop it. On success a second dialog offers
 * to email the report or copy it to the clipboard; on failure the error is only logged. State is
 * kept between calls: the pending task handle, and a tap counter for each attached trigger.
 */
package com.yandex.passport.internal.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.yandex.passport.R;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.UiUtil;
import com.yandex.passport.legacy.async.Cancelable;
import com.yandex.passport.legacy.async.Task2;

public class DebugInfoDialogController {

    @NonNull
    private DebugInfoUtil debugInfo;
    @Nullable
    private Cancelable pendingTask;

    public DebugInfoDialogController(@NonNull DebugInfoUtil debugInfoUtil) {
        debugInfo = debugInfoUtil;
    }

    /**
     * Can be called any number of times: the handle is cleared even when the task already finished
     * or was cancelled.
     */
    public void cancelCollecting() {
        if (pendingTask != null && !pendingTask.isCancelled()) {
            pendingTask.cancel();
        }
        pendingTask = null;
    }

    public void showDebugMenu(@NonNull final Context context) {
        // Not cancellable, so outside touches do nothing; the key listener below closes it on Back
        // instead.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.passport_debug_information_title)
                .setCancelable(false)
                .setMessage(debugInfo.getSummary())
                .setOnKeyListener(onDialogKey())
                .setPositiveButton(R.string.passport_thank_you_button, onThankYouClick())
                .setNeutralButton(R.string.passport_debug_more_information, (dialog1, which) -> DebugInfoDialogController.this.collectDebugInfo(context, dialog1, which))
                .create();
        dialog.show();
    }

    // Collects the additional debug information in the background
    private void collectDebugInfo(final Context context, DialogInterface dialog, int which) {
        // The result goes to onDebugInfoCollected, which opens the second dialog; any failure goes
        // only to the log.
        pendingTask = Task2.fromCallable(debugInfo::collectFullInfo)
                .toBackground()
                .subscribe(debugInfoFull -> onDebugInfoCollected(context, debugInfoFull), error -> logCollectionError(error));
    }

    private static DialogInterface.OnKeyListener onDialogKey() {
        return (dialog, keyCode, event) -> {
            // Returning false does not consume the key, so default handling still sees the event
            // after the dismiss.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        };
    }

    private static DialogInterface.OnClickListener onThankYouClick() {
        // The empty listener still gives the button its normal behaviour of closing the dialog
        // when tapped.
        return (dialog, which) -> { /* ignored */ };
    }

    private void onDebugInfoCollected(Context context, String fullBlob) {
        // Cleared first so a later cancelCollecting does not act on a task that has already
        // finished.
        pendingTask = null;
        showDebugInfoDialog(context, fullBlob);
    }

    private static void logCollectionError(Throwable error) {
        Logger.d("Failed to get debug information", error);
    }

    private void showDebugInfoDialog(@NonNull final Context context, @NonNull final String fullBlob) {
        // Also not cancellable and has no key listener, so only its two buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.passport_debug_information_title)
                .setMessage(R.string.passport_debug_additional_info_collected)
                .setNeutralButton(R.string.passport_debug_send_email, (dialog1, which) -> DebugInfoDialogController.this.sendByEmail(context, fullBlob, dialog1, which))
                .setPositiveButton(R.string.passport_debug_copy_to_clipboard, (dialog1, which) -> DebugInfoDialogController.this.copyToClipboard(context, fullBlob, dialog1, which))
                .create();
        dialog.show();
    }

    private static void sendByEmail(Context context, String fullBlob, DialogInterface dialog, int which) {
        UiUtil.sendReport(context, fullBlob);
    }

    private static void copyToClipboard(Context context, String fullBlob, DialogInterface dialog, int which) {
        UiUtil.copyToClipboard(context, fullBlob);
        com.dorvivex.darkside.cookies.ui.ToastUtil.show(context, R.string.passport_debug_copied_to_clipboard);
    }

    public void attachDebugTrigger(@NonNull View trigger) {
        trigger.setOnClickListener(new View.OnClickListener() {

            private long lastClickTime = 0L;
            private short clickCount = 0;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Each tap within 500 ms of the previous one counts. A slower gap resets the
                // count, so ten quick gaps in a row (eleven taps) open the menu.
                if (now - lastClickTime < 500) {
                    clickCount++;
                    if (clickCount == 10) {
                        showDebugMenu(v.getContext());
                        // Reset after showing, so opening the menu again needs another full run of
                        // quick taps.
                        clickCount = 0;
                    }
                } else { // reset counter
                    clickCount = 0;
                }
                lastClickTime = now;
            }
        });
    }
}
