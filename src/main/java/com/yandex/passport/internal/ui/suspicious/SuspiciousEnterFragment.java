/*
 * Shows the details of a suspicious sign-in taken from a push (time, place, IP and application)
 * and lets the user either dismiss it or change the password. The push is read from the fragment
 * arguments in onCreate, and the view model built from it supplies a map image, the account and
 * the change-password URL through LiveData observed in onViewCreated. The password change runs in
 * a web view, and the cookie it returns goes back to the view model for authorization. Success
 * finishes the activity, while an authorization error sends the user to the login flow for the
 * same account.
 */
package com.yandex.passport.internal.ui.suspicious;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.yandex.passport.R;
import com.yandex.passport.api.ThemeMode;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.entities.Cookie;
import com.yandex.passport.internal.entities.Filter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.push.SuspiciousEnterPush;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.BaseNextFragment;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;
import com.yandex.passport.internal.ui.util.NotNullableObserver;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseUrls;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.NullChecks;

import java.io.IOException;

public class SuspiciousEnterFragment extends BaseNextFragment<SuspiciousEnterViewModel> {

    public static final String KEY_PUSH_PAYLOAD = "push_payload";
    /**
     * Request code that ties the web view result in onActivityResult to showChangePassword.
     */
    private static final int REQUEST_CHANGE_PASSWORD = 1;
    /**
     * Transition resolution for the relative date: a sign-in under three days old is shown
     * relative to now (for example, two days ago at a given time), and an older one is shown as an
     * absolute date.
     */
    private static final long THREE_DAYS = 3 * DateUtils.DAY_IN_MILLIS;
    @NonNull
    private View viewContent;
    @NonNull
    private View viewProgress;
    @NonNull
    private ImageView imageMap;
    @NonNull
    private TextView textMessage;
    @NonNull
    private SuspiciousEnterPush suspiciousEnterPush;
    @NonNull
    private EventReporter eventReporter;

    /**
     * Places the view in row 0 of its parent GridLayout with BASELINE alignment, so the view's
     * layout params must be GridLayout.LayoutParams or the cast throws.
     */
    private void alignBaseline(@NonNull View view) {
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rowSpec = GridLayout.spec(0, 1, GridLayout.BASELINE);
        view.setLayoutParams(layoutParams);
    }

    @NonNull
    public static SuspiciousEnterFragment newInstance(@NonNull Bundle args) {
        SuspiciousEnterFragment fragment = new SuspiciousEnterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the change-password web page in a light-themed web view for the account's environment,
     * and its result comes back to onActivityResult under REQUEST_CHANGE_PASSWORD.
     */
    private void showChangePassword(@NonNull ChangePasswordData data) {
        startActivityForResult(
                WebViewActivity.createIntent(data.getEnvironment(), requireActivity(), ThemeMode.LIGHT, WebCaseType.CHANGE_PASSWORD,
                        WebCaseUrls.Companion.createArguments(data.getUrl(), data.getReturnUrl())),
                REQUEST_CHANGE_PASSWORD
        );
    }

    /**
     * Reached from the view model's error event. It does nothing until the account has loaded, and
     * otherwise it opens the login router limited to that account's environment with its uid
     * preselected, then closes this screen.
     */
    private void showRelogin() {
        MasterAccount account = viewModel.accountData.getValue();
        if (account == null) {
            return;
        }
        LoginProperties loginProperties = new LoginProperties.LoginPropertiesBuilder()
                .setFilter(
                        new Filter.FilterBuilder()
                                .setPrimaryEnvironment(account.getUid().getEnvironment())
                                .build()
                )
                .setSource("passport/suspicious_enter")
                .setSelectedUid(account.getUid())
                .build();

        startActivity(GlobalRouterActivity.Companion.createIntent(requireContext(), loginProperties, true, null, null));
        requireActivity().finish();
    }

    private void showSuccessChangePasswordDialog() {
        MasterAccount account = viewModel.accountData.getValue();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.passport_push_password_restore_success)
                .setPositiveButton(R.string.passport_required_web_error_ok_button, (dialog, which) -> requireActivity().finish());
        if (account != null) {
            builder.setTitle(account.getPrimaryDisplayName());
        }
        registerDialog(builder.show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful change-password result that carries data leads to cookie
        // authorization; a cancel, a different request code or null data just closes the screen.
        if ((requestCode == REQUEST_CHANGE_PASSWORD) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            Cookie cookie = Cookie.CookieCompanion.fromIntent(data);
            // When the authorization result arrives, the observer in onViewCreated finishes the
            // activity.
            viewModel.authorizeByCookie(cookie);
        } else {
            requireActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they are already set for any step the
        // base class runs there, and createViewModel reads suspiciousEnterPush.
        eventReporter = PassportDi.getPassportProcessGlobalComponent().getEventReporter();
        // The arguments and the parcelable push under KEY_PUSH_PAYLOAD are both required, and a
        // missing one fails here.
        suspiciousEnterPush = NullChecks.requireNonNull((SuspiciousEnterPush) NullChecks.requireNonNull(getArguments()).getParcelable(KEY_PUSH_PAYLOAD));
        super.onCreate(savedInstanceState);
        // Opening the screen removes the matching notification.
        PassportDi.getPassportProcessGlobalComponent().getNotificationHelper().cancelSuspiciousEnterNotification(suspiciousEnterPush);

        // When the activity was started with the change-password action, the info step is skipped
        // and the opened event is not reported.
        if (SuspiciousEnterActivity.ACTION_CHANGE_PASSWORD.equals(requireActivity().getIntent().getAction())) {
            changePassword();
        } else {
            eventReporter.reportSuspiciousPushOpened(suspiciousEnterPush);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_suspicious_enter_fragment, container, false);
        viewContent = view.findViewById(R.id.passport_dialog_content);
        viewProgress = view.findViewById(R.id.progress);

        TextView textDateTitle = (TextView) view.findViewById(R.id.text_date_title);
        TextView textDateValue = (TextView) view.findViewById(R.id.text_date_value);
        TextView textPlaceTitle = (TextView) view.findViewById(R.id.text_place_title);
        TextView textPlaceValue = (TextView) view.findViewById(R.id.text_place_value);
        TextView textIpTitle = (TextView) view.findViewById(R.id.text_ip_title);
        TextView textIpValue = (TextView) view.findViewById(R.id.text_ip_value);
        TextView textApplicationTitle = (TextView) view.findViewById(R.id.text_application_title);
        TextView textApplicationValue = (TextView) view.findViewById(R.id.text_application_value);
        textMessage = (TextView) view.findViewById(R.id.text_message);
        imageMap = (ImageView) view.findViewById(R.id.image_map);

        // Stays empty until the account arrives and the accountData observer fills in the message.
        textMessage.setText("");
        // Shows relative times in whole-day steps (DAY_IN_MILLIS) and switches to an absolute date
        // once THREE_DAYS have passed.
        textDateValue.setText(DateUtils.getRelativeDateTimeString(getContext(), suspiciousEnterPush.getTimestamp(), DateUtils.DAY_IN_MILLIS, THREE_DAYS, 0));
        textApplicationValue.setText(suspiciousEnterPush.getApplicationName());
        textIpValue.setText(suspiciousEnterPush.getIp());
        textPlaceValue.setText(suspiciousEnterPush.getLocation());
        //Для правильно расположения значения текстовых полей текст полей нужно выровнять по базовой линии
        alignBaseline(textDateValue);
        alignBaseline(textDateTitle);
        alignBaseline(textPlaceValue);
        alignBaseline(textPlaceTitle);
        alignBaseline(textIpValue);
        alignBaseline(textIpTitle);
        alignBaseline(textApplicationValue);
        alignBaseline(textApplicationTitle);

        // The "all ok" button reports that the push was shown and closes the screen without any
        // change.
        view.findViewById(R.id.button_all_ok).setOnClickListener((v) -> {
            eventReporter.reportSuspiciousPushShown(suspiciousEnterPush);
            requireActivity().finish();
        });
        view.findViewById(R.id.button_change_password).setOnClickListener((v) -> changePassword());
        return view;
    }

    @Override
    protected void onErrorCode(@NonNull EventError errorCode) {
        // Network failures (IOException) only show a toast, while every other error also shows a
        // generic toast and is reported together with the push.
        if (errorCode.getException() instanceof IOException) {
            Toast.makeText(getContext(), R.string.passport_error_network, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.passport_reg_error_unknown, Toast.LENGTH_LONG).show();
            eventReporter.reportSuspiciousPushError(suspiciousEnterPush, errorCode.getException());
        }
    }

    @Override
    protected void onShowProgress(boolean showProgress) {
        // Exactly one of the content and the spinner is visible at a time.
        viewContent.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        viewProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again when it is recreated.
        viewModel.mapData.observe(getViewLifecycleOwner(), imageMap::setImageBitmap);
        viewModel.accountData.observe(getViewLifecycleOwner(), masterAccount -> textMessage.setText(getString(R.string.passport_push_toast_text, masterAccount.getPrimaryDisplayName())));
        viewModel.changePasswordUrlData.observe(getViewLifecycleOwner(), data -> showChangePassword(data));
        viewModel.getOnAuthByCookieResult().observe(getViewLifecycleOwner(), o -> requireActivity().finish());
        // An authorization error is logged with its code and falls back to the login flow through
        // showRelogin.
        viewModel.getErrorCodeEvent().observe(getViewLifecycleOwner(), errorCode -> {
            Logger.log("Authorize error: " + errorCode.getErrorCode());
            showRelogin();
        });
    }

    @Override
    protected SuspiciousEnterViewModel createViewModel(@NonNull PassportProcessGlobalComponent globalComponent) {
        // The push from the arguments is passed in here, so suspiciousEnterPush must already be
        // set when this runs.
        return new SuspiciousEnterViewModel(
                globalComponent.getImageLoadingClient(),
                globalComponent.getAccountsRetriever(),
                globalComponent.getPersonProfileHelper(),
                globalComponent.getClientChooser(),
                globalComponent.getContextUtils(),
                suspiciousEnterPush,
                globalComponent.getAuthByCookieUseCase(),
                globalComponent.getEventReporter()
        );
    }

    /**
     * The work is posted to the current thread's looper instead of running inline, so when it is
     * called from onCreate the event report and URL request run only after onCreate has returned.
     */
    private void changePassword() {
        new Handler().post(() -> {
            eventReporter.reportSuspiciousPushAction(suspiciousEnterPush);
            viewModel.requestChangePasswordUrl();
        });
    }
}
