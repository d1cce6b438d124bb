/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.zennolix.android.ui.common

class EmptyMarker
