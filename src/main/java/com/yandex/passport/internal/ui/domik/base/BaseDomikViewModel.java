package com.yandex.passport.internal.ui.domik.base;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.domik.DomikErrors;

/**
 * View model of one sign-in screen: the progress counter and the error event of BaseViewModel,
 * and the error mapper that turns the screen's failures into codes.
 */
public class BaseDomikViewModel extends BaseViewModel {

    @NonNull
    private final DomikErrors errors = new DomikErrors();

    @NonNull
    public DomikErrors getErrors() {
        return errors;
    }
}
