package crashlytics.id;

import androidx.annotation.Nullable;

public interface IdProvider {

    @Nullable
    String getInstallationId();
}
