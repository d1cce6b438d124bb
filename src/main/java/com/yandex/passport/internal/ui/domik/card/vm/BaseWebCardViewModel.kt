package com.yandex.passport.internal.ui.domik.card.vm

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

/**
 * Base ancestor for all web card related interaction.
 */
abstract class BaseWebCardViewModel: BaseDomikViewModel() {

    /**
     * Observable value for error code.
     */
    val connectionErrorCodeEvent: MutableLiveData<EventError> = NotNullMutableLiveData.create()
}
