package backend;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the payment SDK's backends on its LOCALTESTING paths (LibraryBuildConfig:
 * /mobpayment/v1/ and the PCI /diehard/api/); the payment service is not rebuilt. There are no
 * bound cards (payment_methods lists none) and every payment, binding and verification is declined:
 * the mobile backend answers in the SDK's ApiErrorResponse form (status, code, req_id, message),
 * the PCI backend with status "error" and its status_code.
 */
final class PaymentStandIn {
    void mobileBackend(Call c) throws IOException {
        if (c.is("GET", "payment_methods") || c.is("POST", "payment_methods")) {
            c.json(200, "{\"status\":\"success\",\"payment_methods\":[],\"enabled_payment_methods\":[]}");
        } else {
            c.json(402, "{\"status\":\"error\",\"code\":402,\"req_id\":\"" + UUID.randomUUID()
                    + "\",\"message\":\"declined: payments are not taken here\"}");
        }
    }

    void diehard(Call c) throws IOException {
        c.json(200, "{\"status\":\"error\",\"status_code\":\"not_enough_funds\",\"status_desc\":\"declined: payments are not taken here\"}");
    }
}
