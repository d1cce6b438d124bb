package com.zennolix.android.ui.map;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public final class MapSliderListener implements BaseOnChangeListener {
    public final MapLocateUi mapLocateUi;

    public MapSliderListener(MapLocateUi mapLocateUi) {
        this.mapLocateUi = mapLocateUi;
    }

    /**
     * The source is cast to Slider, so any other source type throws ClassCastException. Handling
     * goes to MapLocateUi's handleSliderChange.
     */
    @Override
    public final void onValueChange(Object obj, float f, boolean z) {
        handleValueChange((Slider) obj, f, z);
    }

    public final void handleValueChange(Slider slider, float f, boolean z) {
        this.mapLocateUi.handleSliderChange(slider, f, z);
    }
}
