/*
 * Shares state across the domik screens through LiveData channels and two stored errors. Producers
 * post events such as navigation steps, smart-lock requests and results, final results, sloth
 * errors, snackbar text and magic links, and observers react to them. onErrorCode and onFatalError
 * record an EventError and then post a pop-back step, so the screen shown after popping can read
 * the error through getErrorCode or getFatalError. onSlothErrors records a joined fatal error
 * without navigating.
 */
package com.yandex.passport.internal.ui.domik;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.internal.network.NetworkStatusLiveData;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.base.BackStackItem;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.domik.identifier.SmartLockRequestResult;
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.sloth.SlothError;

import java.util.List;

public class CommonViewModel extends BaseViewModel {

    /**
     * Kept private and exposed through a getter. It carries BackStackItem navigation requests,
     * including the pop-backs posted by the error handlers.
     */
    @NonNull
    private final SingleLiveEvent<BackStackItem> showFragmentEvent = new SingleLiveEvent<>();

    @NonNull
    public final SingleLiveEvent<Boolean> requestSmartLockEvent = new SingleLiveEvent<>();

    @NonNull
    public final SingleLiveEvent<SmartLockRequestResult> smartLockRequestResultEvent = new SingleLiveEvent<>();

    @NonNull
    public final SingleLiveEvent<Pair<SmartlockDomikResult, AuthTrack>> smartLockSaveEvent = new SingleLiveEvent<>();

    @NonNull
    public final SingleLiveEvent<DomikResult> resultData = new SingleLiveEvent<>();

    @NonNull
    public final SingleLiveEvent<List<SlothError>> slothErrors = new SingleLiveEvent<>();

    @NonNull
    public final SingleLiveEvent<String> taskIdData = new SingleLiveEvent<>();

    @NonNull
    public final MutableLiveData<String> errorSnackbarData = new MutableLiveData<>();

    @NonNull
    public final SingleLiveEvent<Uri> magicLinkReceivedEvent = new SingleLiveEvent<>();

    /**
     * Holds Boolean.FALSE as its value before anything is posted.
     */
    @NonNull
    public final MutableLiveData<Boolean> keyboardVisibilityData =
            NotNullMutableLiveData.create(Boolean.FALSE);

    @NonNull
    public final SingleLiveEvent<Boolean> reloginWithForbiddenWebAm = new SingleLiveEvent<>();

    private NetworkStatusLiveData networkStatusData;

    @NonNull
    public final SingleLiveEvent<Object> closeEvent = new SingleLiveEvent<>();

    @Nullable
    private EventError errorCode;
    @Nullable
    private EventError fatalError;

    @NonNull
    public NetworkStatusLiveData getNetworkStatusData(@NonNull Context context) {
        // Created lazily on the first call. Later calls return that same instance and ignore the
        // context passed in.
        if (networkStatusData == null) {
            networkStatusData = NetworkStatusLiveData.create(context);
        }
        return networkStatusData;
    }

    public void onErrorCode(EventError errorCode) {
        // Stored before posting because postValue delivers later on the main thread, so the screen
        // that is popped to finds the code already set.
        this.errorCode = errorCode;
        showFragmentEvent.postValue(BackStackItem.createPopBack());
    }

    public void onFatalError(EventError fatalError) {
        this.fatalError = fatalError;
        showFragmentEvent.postValue(BackStackItem.createPopBack());
    }

    public void onSlothErrors(List<SlothError> errors) {
        // The list is joined into one EventError for getFatalError, and the raw list still goes to
        // slothErrors observers.
        fatalError = new EventError(SlothError.Companion.join(errors));
        slothErrors.postValue(errors);
    }

    public void clearFatalError() {
        fatalError = null;
    }

    @Nullable
    public EventError getErrorCode() {
        return errorCode;
    }

    @Nullable
    public EventError getFatalError() {
        return fatalError;
    }

    @NonNull
    public SingleLiveEvent<BackStackItem> getShowFragmentEvent() {
        return showFragmentEvent;
    }

    @NonNull
    public SingleLiveEvent<List<SlothError>> getSlothErrors() {
        return slothErrors;
    }

    public void onShowErrorSnackbar(@NonNull SpannableStringBuilder stringBuilder) {
        // toString drops the spans, so observers receive plain text only.
        errorSnackbarData.postValue(stringBuilder.toString());
    }

    /**
     * Sets the code without posting navigation, unlike onErrorCode. Passing null clears it.
     */
    public void setErrorCode(@Nullable EventError errorCode) {
        this.errorCode = errorCode;
    }

}
