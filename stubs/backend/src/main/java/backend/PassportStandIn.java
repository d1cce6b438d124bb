package backend;

import java.io.IOException;

/**
 * Stand-in for the sign-in SDK's backend (com.yandex.passport, reached through its backend host
 * override); the sign-in service is not rebuilt. It has no accounts: every request is refused in
 * the SDK's own error form ({"status":"error","errors":[...]}, read by ApiResponseParser) with
 * "account.not_found".
 */
final class PassportStandIn {
    void handle(Call c) throws IOException {
        c.json(200, "{\"status\":\"error\",\"errors\":[\"account.not_found\"]}");
    }
}
