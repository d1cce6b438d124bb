/*
 * Screen controller for the city list: buildUi creates a CitiesUi tied to this controller, the
 * stack entry, parent UI and inflater, and uiClass reports that type.
 */
package com.zennolix.android.ui.cities

import android.os.Bundle
import android.view.LayoutInflater
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class CitiesController(bundle: Bundle = Bundle()): ScreenController(bundle) {

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseController {
        return CitiesUi(this@CitiesController, stackEntry, parentUi, inflater)
    }

    override val uiClass: Class<out CitiesUi> = CitiesUi::class.java

}
