/*
 * Declares an empty marker interface with no members.
 */
package com.zennolix.android.ui.common.bindings.ad

interface AdMarker
