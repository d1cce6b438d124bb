/*
 * Query value whose counter, when it changes, makes ClidsLoader rebuild its text.
 */
package com.zennolix.android.model

data class DeviceInfoQuery(val updateModeCount: Int = 0)
