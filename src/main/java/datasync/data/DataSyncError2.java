/*
 * Carries a sync error: a required ErrorType, an optional description and an optional causing
 * exception.
 */
package datasync.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.datasync.ErrorType;

@SuppressWarnings("unused")
public class DataSyncError2 {

    private final ErrorType errorType;
    private final String description;
    @Nullable
    private final Exception cause;

    public DataSyncError2(@NonNull final ErrorType errorType,
                          @Nullable final String description) {
        // The two-argument form records no cause.
        this(errorType, description, null);
    }

    public DataSyncError2(@NonNull final ErrorType errorType,
                          @Nullable final String description,
                          @Nullable final Exception cause) {
        this.errorType = errorType;
        this.description = description;
        this.cause = cause;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        // Prints only the type and the description and leaves the cause out. A null description
        // prints as 'null' inside the quotes.
        return "Error{" +
                "errorType=" + errorType +
                ", description='" + description + '\'' +
                '}';
    }
}
