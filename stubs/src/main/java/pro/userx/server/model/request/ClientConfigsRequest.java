// Stand-in for the UserX session recorder (not rebuilt): the request for the recorder's settings.
package pro.userx.server.model.request;

import android.content.Context;

public class ClientConfigsRequest extends BaseApiRequest {

    public ClientConfigsRequest(Context context) {
        super(context);
    }
}
