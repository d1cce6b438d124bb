/*
 * Shows a suspicious sign-in push full screen in portrait. createIntent puts the push into the
 * intent extras, and onCreate passes the whole extras bundle to SuspiciousEnterFragment as its
 * arguments, so the fragment reads the push under its own KEY_PUSH_PAYLOAD key.
 */
package com.yandex.passport.internal.ui.suspicious;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.push.SuspiciousEnterPush;
import com.yandex.passport.internal.ui.BaseActivity;
import com.yandex.passport.legacy.NullChecks;
import com.yandex.passport.legacy.UiUtil;

public class SuspiciousEnterActivity extends BaseActivity {
    /**
     * Intent action that the fragment checks in its onCreate to start the password change at once
     * instead of showing the sign-in details first.
     */
    public static final String ACTION_CHANGE_PASSWORD = "com.yandex.passport.internal.CHANGE_PASSWORD";

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull SuspiciousEnterPush suspiciousEnterPush) {
        Intent intent = new Intent(context, SuspiciousEnterActivity.class);
        // If this activity is already in the task, the activities above it are cleared and it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SuspiciousEnterFragment.KEY_PUSH_PAYLOAD, suspiciousEnterPush);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UiUtil.setOrientationSafely(this, Configuration.ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_suspicious_enter_activity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing fragment, so no second one is built.
        if (savedInstanceState == null) {
            SuspiciousEnterFragment fragment = SuspiciousEnterFragment.newInstance(NullChecks.requireNonNull(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
