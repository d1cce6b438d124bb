package util;

import androidx.annotation.NonNull;

/**
 * Builds the string arguments of a query's ? placeholders; enums give their names.
 */
public final class SelectionArgs {

    private SelectionArgs() {
    }

    @NonNull
    public static String[] of(@NonNull Object... values) {
        final String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            final Object value = values[i];
            args[i] = value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
        }
        return args;
    }
}
