/*
 * Looks up the mapping file id from the context on first request and caches it, so later calls
 * return the stored value without another lookup.
 */
package crashlytics.id;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class InstallationIdProvider implements IdProvider {

    private final Context context;
    private String cachedId;
    private boolean fetched = false;

    public InstallationIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getInstallationId() {
        // The flag, not a null check, marks the lookup as done, so a null id is not fetched again.
        if (!fetched) {
            this.cachedId = CommonUtils.getMappingFileId(context);
            fetched = true;
        }
        return cachedId != null ? cachedId : null;
    }
}
