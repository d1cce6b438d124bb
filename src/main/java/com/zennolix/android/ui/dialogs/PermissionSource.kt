/*
 * Dialog source that carries an app permission.
 */
package com.zennolix.android.ui.dialogs

import com.zennolix.android.ui.common.AppPermission

class PermissionSource(val permission: AppPermission) : DialogSource()
