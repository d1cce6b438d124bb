package app.capture;

/**
 * Checks user attribute names and values before they are streamed.
 */
public class AttributeSanitizer {

    /**
     * A null or blank text is not safe.
     */
    public static boolean isSafe(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static String truncate(String text, int maxLength) {
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
