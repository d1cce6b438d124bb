package image;

/**
 * Selects how transform sizes its output: crop to fill the bounds, or fit inside them without
 * upscaling.
 */
public enum ScaleType {
    CENTER_CROP,
    FIT_CENTER
}
