// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push;

import android.content.Context;

import com.yandex.metrica.push.common.core.PushServiceControllerProvider;

public final class YandexMetricaPush {
    private YandexMetricaPush() {
    }

    public static void init(Context context, PushServiceControllerProvider... providers) {
    }
}
