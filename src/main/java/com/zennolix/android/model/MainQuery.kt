/*
 * Counters whose increase makes an otherwise identical query compare unequal.
 */
package com.zennolix.android.model

data class MainQuery(
    val clearModCount: Int = 0,
    val updateModCount: Int = 0,
    val updateConfigurationModCount: Int = 0,
    val splashScreenModCount: Int = 0,
    val updateTabBarModCount: Int = 0
)
