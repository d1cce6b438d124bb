/*
 * Hosts the account picker shown before authorization. It reads login properties, an account list
 * and frozen experiments from the launching intent's extras, then either shows a selector dialog
 * or goes straight to the authorization screen. Callbacks from the dialog decide whether the
 * chosen account is returned at once or sent through DomikActivity, which is started for result;
 * that result becomes this activity's own result. The stateful reporter's state is saved with the
 * instance state and restored when the activity is recreated. createIntent and ResultContract pack
 * and unpack the same extras.
 */
package com.yandex.passport.internal.ui.domik.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.R;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.LifecycleObserverEventReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.BaseActivity;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.domik.DomikLayouts;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.social.SocialLoginChecker;
import com.yandex.passport.legacy.NullChecks;

import java.util.List;

public class AccountSelectorActivity extends BaseActivity implements AccountSelectorCallbacks {

    /**
     * Key for the reporter's bundle in the saved instance state; onCreate reads it back only when
     * the activity is recreated.
     */
    public static final String KEY_STATEFUL_REPORTER_DATA = "reporter_session_hash";

    /**
     * Request code for DomikActivity; onActivityResult never checks it, so every returned result
     * is handled the same way.
     */
    private static final int REQUEST_AUTHORIZATION = 1;
    public static final int REQUEST_CODE_ACCOUNT_SELECT = 101;

    @NonNull
    private List<MasterAccount> masterAccounts;
    @NonNull
    private LoginProperties loginProperties;
    @NonNull
    private DomikStatefulReporter statefulReporter;
    @NonNull
    private CompositeFlagResolver flagRepository;
    @NonNull
    private FrozenExperiments frozenExperiments;

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are required: without them this line fails before anything else runs. All three
        // values are read before super.onCreate because the theme depends on them and setTheme
        // must come before the content view is inflated.
        loginProperties = LoginProperties.Companion.fromBundle(NullChecks.requireNonNull(getIntent().getExtras()));
        masterAccounts = MasterAccount.MasterAccountBundler.INSTANCE.listFromBundle(getIntent().getExtras());
        frozenExperiments = FrozenExperiments.fromBundle(getIntent().getExtras());
        setTheme(new DomikLayouts(frozenExperiments).getThemeForeground(loginProperties.getTheme(), this));
        final PassportProcessGlobalComponent globalComponent = PassportDi.getPassportProcessGlobalComponent();
        statefulReporter = globalComponent.getStatefulReporter();
        flagRepository = globalComponent.getFlagRepository();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_account_selector);

        // Screens are opened only on a fresh start; after recreation the fragment manager restores
        // the dialog itself, and only the reporter state has to be reloaded.
        if (savedInstanceState == null) {
            if (masterAccounts.isEmpty()) {
                // показываем авторизацию сразу
                showDomikActivity(null, false);
            } else {
                // показываем список аккаунтов
                showAccountsSelector(masterAccounts);
            }
        } else {
            Bundle bundle = savedInstanceState.getBundle(KEY_STATEFUL_REPORTER_DATA);
            statefulReporter.restoreFromBundle(bundle);
        }

        getLifecycle().addObserver(new LifecycleObserverEventReporter(globalComponent.getAnalyticsTrackerWrapper(), loginProperties.getAnalyticsParams(), frozenExperiments));
    }

    /**
     * The dialog is shown only when nothing with the selector tag exists yet, so repeated calls
     * never stack a second dialog.
     */
    private void showAccountsSelector(@NonNull List<MasterAccount> masterAccounts) {
        final String tag = AccountSelectorFragment.FRAGMENT_TAG;
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            AccountSelectorDialogFragment.newInstance(loginProperties, masterAccounts, frozenExperiments)
                    .show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child ends this activity only when no selector dialog is present. For
        // example, with an empty account list authorization opens directly, so cancel finishes;
        // after 'Other account' the dialog is still attached, so the user goes back to the list.
        if (resultCode == RESULT_CANCELED) {
            if (getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.FRAGMENT_TAG) == null) {
                // если не вернулось никакого результата, то и выбор аккаунта не показывался, завершаемся
                finish();
            }
        } else {
            // Any other code, OK or custom, is passed through unchanged together with its data.
            setResult(resultCode, data);
            finish();
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void processSelectedAccount(@NonNull DomikResult domikResult) {
        // The account is returned directly only when no social configuration is set and the social
        // checker does not ask for the selector. Otherwise DomikActivity opens with this account
        // passed as the relogin account and fromReauth false.
        if (loginProperties.getSocialConfiguration() != null
                || SocialLoginChecker.INSTANCE.shouldShowSelector(loginProperties, flagRepository, domikResult.getMasterAccount())) {
            showDomikActivity(domikResult.getMasterAccount(), false);
        } else {
            finishWithResult(domikResult);
        }
    }

    /**
     * The dialog is removed first, so a later cancel from DomikActivity finishes this activity
     * instead of returning to an empty list. commitAllowingStateLoss lets this run even after
     * state has been saved.
     */
    @Override
    public void onAccountsNotFound() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.FRAGMENT_TAG);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        showDomikActivity(null, false);
    }

    /**
     * The passed list is ignored; DomikActivity gets the list that came in this activity's intent.
     */
    @Override
    public void onOtherAccountClicked(@NonNull List<MasterAccount> masterAccounts) {
        showDomikActivity(null, false);
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onReLogin(@NonNull List<MasterAccount> masterAccounts, @NonNull MasterAccount reloginAccount) {
        // The field is replaced by a copy carrying the chosen uid, so this launch and every later
        // one from here preselect that account.
        this.loginProperties = new LoginProperties.LoginPropertiesBuilder(loginProperties).setSelectedUid(reloginAccount.getUid()).build();
        showDomikActivity(reloginAccount, true);
    }

    /**
     * Launches DomikActivity for result with the current login properties, the full intent account
     * list and the frozen experiments, then applies the slide-in transition.
     */
    private void showDomikActivity(@Nullable MasterAccount reloginAccount, boolean fromReauth) {
        startActivityForResult(DomikActivity.createIntent(this, loginProperties, masterAccounts, reloginAccount, fromReauth, false, frozenExperiments), REQUEST_AUTHORIZATION);
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    /**
     * Stores the result bundle as the intent's extras; ResultContract.parseResult reads it back
     * with DomikResult.fromBundle.
     */
    private void finishWithResult(@NonNull DomikResult domikResult) {
        Intent intent = new Intent();
        intent.putExtras(domikResult.toBundle());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The reporter state is written under its own key, next to what super stores, and onCreate
        // reads it back only on recreation.
        outState.putBundle(KEY_STATEFUL_REPORTER_DATA, statefulReporter.toBundle());
    }

    @SuppressLint("UnsafeOptInUsageError")
    @CheckResult
    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull LoginProperties loginProperties, @NonNull List<MasterAccount> masterAccounts, @NonNull FrozenExperiments frozenExperiments) {
        // onCreate reads the three bundles back from these extras with the matching fromBundle and
        // listFromBundle calls.
        Intent intent = new Intent(context, AccountSelectorActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(MasterAccount.MasterAccountBundler.INSTANCE.listToBundle(masterAccounts));
        intent.putExtras(frozenExperiments.toBundle());
        return intent;
    }

    /**
     * Holder for the three values createIntent needs. All three must be set before launch, because
     * the contract hands them on unchecked.
     */
    public static class ContractInput {
        @NonNull
        public FrozenExperiments frozenExperiments;
        @NonNull
        public LoginProperties loginProperties;
        @NonNull
        public List<MasterAccount> masterAccounts;
    }

    public static class ResultContract extends ActivityResultContract<ContractInput, DomikResult> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, ContractInput input) {
            return AccountSelectorActivity.createIntent(context, input.loginProperties, input.masterAccounts, input.frozenExperiments);
        }

        @Override
        public DomikResult parseResult(int resultCode, @Nullable Intent intent) {
            // Any code other than OK, including cancel, gives null. An OK result without extras
            // throws, since it cannot be turned into a DomikResult.
            if (resultCode == RESULT_OK) {
                Bundle extras = intent != null ? intent.getExtras() : null;
                if (extras != null) {
                    return DomikResult.Companion.fromBundle(extras);
                } else {
                    throw new IllegalStateException("return result is missing");
                }
            } else {
                return null;
            }
        }
    }
}
