/*
 * Empty holder class; its private constructor blocks instantiation from elsewhere.
 */
package com.zennolix.platform.webapp;

public final class R$drawable {
    private R$drawable() {
    }
}
