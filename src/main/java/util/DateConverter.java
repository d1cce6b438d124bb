package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts the ISO 8601 date-time text that the sync data keeps, such as
 * "2016-03-22T16:09:21.574+00:00", to and from Date.
 */
public final class DateConverter {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
    };

    private DateConverter() {
    }

    /**
     * Returns null for text in none of the known forms.
     */
    @Nullable
    public static Date parse(@NonNull String text) {
        for (String pattern : PATTERNS) {
            try {
                return newFormat(pattern).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    @NonNull
    public static String format(@NonNull Date date) {
        return newFormat(PATTERNS[0]).format(date);
    }

    @NonNull
    private static SimpleDateFormat newFormat(@NonNull String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
