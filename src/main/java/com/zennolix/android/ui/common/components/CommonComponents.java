/*
 * Declares an empty final class with no fields and only the default constructor.
 */
package com.zennolix.android.ui.common.components;

public final class CommonComponents {
}
