/*
 * Builds TotpViewModel from its four dependencies. The view model's constructor is
 * package-private, so code outside this package must create instances through this static method.
 */
package com.yandex.passport.internal.ui.domik.totp;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.ui.domik.DomikRouter;

public final class TotpViewModelFactory {
    public static TotpViewModel newInstance(
        DomikLoginHelper domikLoginHelper,
        PassportAnalyticsReporter analyticsReporter,
        DomikRouter router,
        DomikStatefulReporter statefulReporter
    ) {
        return new TotpViewModel(domikLoginHelper, analyticsReporter, router, statefulReporter);
    }
}
