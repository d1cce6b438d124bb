/*
 * Returns the relogin settings from the loaded features, falling back to ReloginConfig.DEFAULT
 * when the receiver, the settings or the relogin entry is null.
 */
package com.zennolix.android.model.calibrator

fun Configs?.getReloginConfig(): ReloginConfig =
    this?.getSettings()?.reloginConfig ?: ReloginConfig.DEFAULT
