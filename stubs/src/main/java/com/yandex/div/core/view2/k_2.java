// Stand-in for an obfuscated part of the maker's div runtime (built by the in-tree factory l_2):
// the dispatching binder of all block types, keeping the binders it is built with. Own code
// written from its factory.
package com.yandex.div.core.view2;

import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;

import java.util.Arrays;
import java.util.List;

public class k_2 {
    private final v_2 validator;
    private final DivGalleryBinder galleryBinder;
    private final DivPagerBinder pagerBinder;
    private final DivTabsBinder tabsBinder;
    private final List<Object> otherBinders;

    public k_2(v_2 validator, Object textBinder, Object containerBinder, Object separatorBinder,
               Object imageBinder, Object gifImageBinder, Object gridBinder,
               DivGalleryBinder galleryBinder, DivPagerBinder pagerBinder, DivTabsBinder tabsBinder,
               Object stateBinder, Object customBinder, Object indicatorBinder, Object sliderBinder,
               Object inputBinder, Object selectBinder, Object videoBinder, Object extensionController,
               Object pagerIndicatorConnector) {
        this.validator = validator;
        this.galleryBinder = galleryBinder;
        this.pagerBinder = pagerBinder;
        this.tabsBinder = tabsBinder;
        this.otherBinders = Arrays.asList(textBinder, containerBinder, separatorBinder, imageBinder,
                gifImageBinder, gridBinder, stateBinder, customBinder, indicatorBinder, sliderBinder,
                inputBinder, selectBinder, videoBinder, extensionController, pagerIndicatorConnector);
    }
}
