/*
 * Gives access to the web card's sloth parameters and layout.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.sloth.data.SlothParams

interface WebCardSlothScope {
    fun getParams(): SlothParams
    fun getUi(): WebCardLayout
}
