/*
 * Declares an empty class with no members.
 */
package com.zennolix.android.ui.common.components

class ComponentMarker
