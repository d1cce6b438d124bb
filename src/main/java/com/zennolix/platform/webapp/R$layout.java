/*
 * An empty class whose only member is a private constructor blocking instances.
 */
package com.zennolix.platform.webapp;

public final class R$layout {
    private R$layout() {
    }
}
