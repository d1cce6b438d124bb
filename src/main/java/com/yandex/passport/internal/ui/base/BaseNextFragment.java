package com.yandex.passport.internal.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen fragment of the SDK (BaseDomikFragment's base, and the suspicious-enter screen's): it
 * builds its view model through createViewModel from the process-wide component and shows the
 * model's progress and errors.
 */
public abstract class BaseNextFragment<V extends BaseViewModel> extends Fragment {

    protected V viewModel;

    private final List<Dialog> dialogs = new ArrayList<>();

    @NonNull
    protected abstract V createViewModel(@NonNull PassportProcessGlobalComponent globalComponent);

    protected abstract void onErrorCode(@NonNull EventError errorCode);

    protected abstract void onShowProgress(boolean showProgress);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        viewModel = PassportViewModelFactory.from(this, () -> createViewModel(component));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getShowProgressData().observe(getViewLifecycleOwner(), this::onShowProgress);
        viewModel.getErrorCodeEvent().observe(getViewLifecycleOwner(), error -> {
            if (error != null) {
                onErrorCode(error);
            }
        });
    }

    /**
     * The dialog is dismissed with this screen's view.
     */
    protected void registerDialog(@NonNull Dialog dialog) {
        dialogs.add(dialog);
    }

    @Override
    public void onDestroyView() {
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
        super.onDestroyView();
    }
}
