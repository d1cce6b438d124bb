/*
 * Empty final class with no fields or methods.
 */
package app.capture;

public final class Placeholder {
}
