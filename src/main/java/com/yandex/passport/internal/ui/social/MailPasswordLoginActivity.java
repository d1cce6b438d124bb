package com.yandex.passport.internal.ui.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.BaseActivity;

/**
 * Mail sign-in by login and password (NativeMailPasswordViewModel starts it): MailPasswordAuthViewModel
 * authorizes, and the result carries the account's uid. No layout of the tree describes the screen, so
 * it holds the two fields and the button the view model's login takes.
 */
public class MailPasswordLoginActivity extends BaseActivity {

    private static final String KEY_LOGIN = "login";

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull LoginProperties loginProperties,
                                      @Nullable String login) {
        return new Intent(context, MailPasswordLoginActivity.class)
                .putExtras(loginProperties.toBundle())
                .putExtra(KEY_LOGIN, login);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LoginProperties loginProperties = LoginProperties.Companion.fromBundle(getIntent().getExtras());
        final PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        final MailPasswordAuthViewModel viewModel = PassportViewModelFactory.from(
                this,
                MailPasswordAuthViewModel.class,
                () -> new MailPasswordAuthViewModel(
                        loginProperties.getFilter().getPrimaryEnvironment(),
                        component.getLoginController(),
                        component.getSocialReporter()));

        final EditText loginInput = new EditText(this);
        loginInput.setText(getIntent().getStringExtra(KEY_LOGIN));
        final EditText passwordInput = new EditText(this);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final Button button = new Button(this);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> viewModel.login(
                loginInput.getText().toString(), passwordInput.getText().toString()));
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(loginInput);
        layout.addView(passwordInput);
        layout.addView(button);
        setContentView(layout);

        viewModel.getShowProgressData().observe(this, progress -> button.setEnabled(!progress));
        viewModel.getErrorCodeEvent().observe(this, error -> passwordInput.setError(error.getErrorCode()));
        viewModel.getMasterAccountLiveData().observe(this, account -> {
            setResult(Activity.RESULT_OK, new Intent().putExtras(account.getUid().toBundle()));
            finish();
        });
    }
}
