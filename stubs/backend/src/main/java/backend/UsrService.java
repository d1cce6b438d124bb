package backend;

import com.zennolix.protobuf.usr.v1.DeviceCredentials;
import com.zennolix.protobuf.usr.v1.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The user API (the app's UsrApi, key "usr"): devices registered by POST device get a session the
 * server issues, handed back in the Authorization header (AuthSession.authorizedHeader reads it);
 * PATCH device and GET me answer for a known session and 401 for any other. The server keeps no
 * accounts, so me is the anonymous device's UserInfo (no name, login or e-mail), and signing an
 * account in (auth, migrate, merge) is refused with 401.
 */
final class UsrService {
    private final Map<String, DeviceCredentials> sessions = new HashMap<>();

    void handle(Call c) throws IOException {
        if (c.is("POST", "device")) {
            DeviceCredentials device = DeviceCredentials.ADAPTER.decode(c.body);
            String session = UUID.randomUUID().toString();
            synchronized (sessions) {
                sessions.put(session, device);
            }
            c.exchange.getResponseHeaders().set("Authorization", session);
            c.empty(200);
        } else if (c.is("PATCH", "device")) {
            String session = c.header("Authorization");
            DeviceCredentials device = DeviceCredentials.ADAPTER.decode(c.body);
            synchronized (sessions) {
                if (session == null || !sessions.containsKey(session)) {
                    c.empty(401);
                    return;
                }
                sessions.put(session, device);
            }
            c.exchange.getResponseHeaders().set("Authorization", session);
            c.empty(200);
        } else if (c.is("GET", "me")) {
            if (known(c)) c.proto(new UserInfo.Builder().build());
            else c.empty(401);
        } else if (c.is("POST", "auth") || c.is("POST", "migrate") || c.is("POST", "merge")) {
            c.empty(401);
        } else if (c.is("DELETE", "logout")) {
            synchronized (sessions) {
                sessions.remove(c.header("Authorization"));
            }
            c.empty(200);
        }
    }

    private boolean known(Call c) {
        String session = c.header("Authorization");
        synchronized (sessions) {
            return session != null && sessions.containsKey(session);
        }
    }
}
