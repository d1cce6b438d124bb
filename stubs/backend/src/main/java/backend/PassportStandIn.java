package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's backend (com.yandex.passport, reached through its backend host
 * override); the sign-in service is not rebuilt. It signs in any login with a non-empty password,
 * on the SDK's native login-and-password path: the authorization start offers the password for any
 * login, a password issues a master token (an empty one is refused in the SDK's error form,
 * {"status":"error","errors":[...]}), a master token gives client tokens and the account's user
 * info (the login as its display name). One login keeps one uid for the server's run. The language
 * suggested is the one the SDK asks with; any other request is refused with "account.not_found". No
 * account list, no password check beyond empty.
 */
final class PassportStandIn {
    private final Map<String, Long> uids = new HashMap<>();
    /** Track, master token and client token, each to its login. */
    private final Map<String, String> logins = new HashMap<>();

    void handle(Call c) throws IOException {
        Map<String, List<String>> form = c.form();
        String path = String.join("/", c.path);
        switch (path) {
            case "1/bundle/suggest/mobile_language": {
                JsonObject language = ok();
                language.addProperty("language", c.param("language"));
                c.json(200, language);
                break;
            }
            case "1/bundle/mobile/start": {
                String track = issue("track", Objects.toString(Call.first(form, "login"), ""));
                JsonObject status = ok();
                status.addProperty("track_id", track);
                status.addProperty("can_authorize", true);
                status.addProperty("primary_alias_type", 1);
                status.addProperty("masked_login", Call.first(form, "login"));
                JsonArray methods = new JsonArray();
                methods.add("password");
                status.add("auth_methods", methods);
                c.json(200, status);
                break;
            }
            case "1/bundle/mobile/auth/password": {
                String login = login("track", Call.first(form, "track_id"));
                String password = Call.first(form, "password");
                if (login == null || password == null || password.isEmpty()) {
                    c.json(200, "{\"status\":\"error\",\"errors\":[\"" + (login == null ? "track.not_found" : "password.empty") + "\"]}");
                    break;
                }
                JsonObject result = userInfo(login);
                result.addProperty("x_token", issue("x", login));
                c.json(200, result);
                break;
            }
            case "1/token": {
                String login = login("x", Call.first(form, "access_token"));
                if (login == null) {
                    c.json(200, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown master token\"}");
                    break;
                }
                JsonObject token = new JsonObject();
                token.addProperty("access_token", issue("client", login));
                token.addProperty("token_type", "bearer");
                token.addProperty("uid", uid(login));
                c.json(200, token);
                break;
            }
            case "1/bundle/account/user_info": {
                String auth = c.header("Ya-Consumer-Authorization");
                String login = auth == null ? null : login("x", auth.substring(auth.indexOf(' ') + 1));
                if (login == null) c.json(200, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
                else c.json(200, userInfo(login));
                break;
            }
            default:
                c.json(200, "{\"status\":\"error\",\"errors\":[\"account.not_found\"]}");
        }
    }

    /** The login a client token was issued to, for the app's backend; null for any other value. */
    String login(String token) {
        return login("client", token);
    }

    private String login(String kind, String value) {
        synchronized (logins) {
            return value == null || !value.startsWith(kind + "-") ? null : logins.get(value);
        }
    }

    long uid(String login) {
        synchronized (uids) {
            return uids.computeIfAbsent(login, l -> 1_000_000L + uids.size());
        }
    }

    private String issue(String kind, String login) {
        String value = kind + "-" + UUID.randomUUID().toString().replace("-", "");
        synchronized (logins) {
            logins.put(value, login);
        }
        return value;
    }

    private JsonObject userInfo(String login) {
        JsonObject info = ok();
        info.addProperty("uid", uid(login));
        info.addProperty("display_name", login);
        info.addProperty("display_login", login);
        info.addProperty("normalized_display_login", login);
        info.addProperty("primary_alias_type", 1);
        info.addProperty("avatar_url", "");
        info.addProperty("is_avatar_empty", true);
        info.addProperty("has_password", true);
        return info;
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "ok");
        return ok;
    }
}
