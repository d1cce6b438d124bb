package backend;

import com.zennolix.protobuf.usr.v1.AuthCredentials;
import com.zennolix.protobuf.usr.v1.DeviceCredentials;
import com.zennolix.protobuf.usr.v1.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The user API (the app's UsrApi, key "usr"): devices registered by POST device get a session the
 * server issues, handed back in the Authorization header (AuthSession.authorizedHeader reads it),
 * and a device id in Zennolix-Duid (the launch keeps it and PATCHes the device from then on);
 * PATCH device and GET me answer for a known session and 401 for any other. Signing an account in
 * (auth, migrate, merge) takes the sign-in token the app posts: a client token that PassportStandIn
 * issued starts a session for its login (Authorization, and the account's uid in Zennolix-UID), any
 * other token is refused with 401. me is that account's UserInfo (its login as the name), or the
 * anonymous device's (no name, login or e-mail); DELETE logout ends the session.
 */
final class UsrService {
    /** The sessions issued, each to its device id (duid): one issued with the device, or the one auth posts. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Signed-in sessions, each to its login. */
    private final Map<String, String> accounts = new HashMap<>();
    private final PassportStandIn passport;

    UsrService(PassportStandIn passport) {
        this.passport = passport;
    }

    void handle(Call c) throws IOException {
        if (c.is("POST", "device")) {
            // the body must be a device's credentials; the server keeps none of them
            DeviceCredentials.ADAPTER.decode(c.body);
            String session = UUID.randomUUID().toString();
            String duid = UUID.randomUUID().toString();
            synchronized (sessions) {
                sessions.put(session, duid);
            }
            c.exchange.getResponseHeaders().set("Authorization", session);
            c.exchange.getResponseHeaders().set("Zennolix-Duid", duid);
            c.empty(200);
        } else if (c.is("PATCH", "device")) {
            String session = c.header("Authorization");
            DeviceCredentials.ADAPTER.decode(c.body);
            String duid;
            synchronized (sessions) {
                if (session == null || !sessions.containsKey(session)) {
                    c.empty(401);
                    return;
                }
                duid = sessions.get(session);
            }
            c.exchange.getResponseHeaders().set("Authorization", session);
            c.exchange.getResponseHeaders().set("Zennolix-Duid", duid);
            c.empty(200);
        } else if (c.is("GET", "me")) {
            String login;
            synchronized (sessions) {
                login = accounts.get(c.header("Authorization"));
            }
            if (login != null) c.proto(new UserInfo.Builder().login(login).display_name(login).build());
            else if (known(c)) c.proto(new UserInfo.Builder().build());
            else c.empty(401);
        } else if (c.is("POST", "auth") || c.is("POST", "migrate") || c.is("POST", "merge")) {
            AuthCredentials credentials = AuthCredentials.ADAPTER.decode(c.body);
            String login = passport.login(credentials.token);
            if (login == null) {
                c.empty(401);
                return;
            }
            String session = UUID.randomUUID().toString();
            synchronized (sessions) {
                sessions.put(session, credentials.duid.hex());
                accounts.put(session, login);
            }
            c.exchange.getResponseHeaders().set("Authorization", session);
            c.exchange.getResponseHeaders().set("Zennolix-UID", String.valueOf(passport.uid(login)));
            c.empty(200);
        } else if (c.is("DELETE", "logout")) {
            synchronized (sessions) {
                sessions.remove(c.header("Authorization"));
                accounts.remove(c.header("Authorization"));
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
