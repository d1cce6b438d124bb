/*
 * Exposes each web app permission paired with its current state.
 */
package com.zennolix.android.model.webapp

import app.webapp.WebAppPermission

interface ActivityStateSource {

    val states: List<Pair<WebAppPermission, WebAppPermission.State>>
}
