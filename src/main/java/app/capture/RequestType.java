package app.capture;

/**
 * Server request kinds. Reordering the constants changes their ordinal() values.
 */
public enum RequestType {
    REQUEST_CONFIGS,
    UPLOAD_SESSION,
    UPLOAD_ICON
}
