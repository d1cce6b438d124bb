// Stand-in for the maker's generated factory of `DivTabsBinder`: builds a DivTabsBinder from the
// current values of its providers. Own code written from its caller (the app's DI component).
package com.yandex.div.core.view2.divs.tabs;

import javax.inject.Provider;

public final class DivTabsBinder_Factory implements Provider<DivTabsBinder> {
    private final Provider<?>[] providers;

    private DivTabsBinder_Factory(Provider<?>[] providers) {
        this.providers = providers;
    }

    public static DivTabsBinder_Factory create(Provider<?>... providers) {
        return new DivTabsBinder_Factory(providers);
    }

    @Override
    public DivTabsBinder get() {
        Object[] values = new Object[providers.length];
        for (int i = 0; i < providers.length; i++) {
            values[i] = providers[i].get();
        }
        return new DivTabsBinder(values);
    }
}
