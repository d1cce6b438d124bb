package util;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * A map key made of several parts; two keys are equal when their parts are equal in order.
 */
public final class CompositeKey {

    @NonNull
    private final Object[] parts;

    public CompositeKey(@NonNull Object... parts) {
        this.parts = parts;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompositeKey && Arrays.equals(parts, ((CompositeKey) o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }
}
