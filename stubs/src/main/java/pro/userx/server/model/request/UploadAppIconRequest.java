// Stand-in for the UserX session recorder (not rebuilt): the request that carries the app icon.
package pro.userx.server.model.request;

import android.content.Context;

public class UploadAppIconRequest extends BaseApiRequest {
    private final String iconBase64;

    public UploadAppIconRequest(Context context, String iconBase64) {
        super(context);
        this.iconBase64 = iconBase64;
    }

    public String getIconBase64() {
        return iconBase64;
    }
}
