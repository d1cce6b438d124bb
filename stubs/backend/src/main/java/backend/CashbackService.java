package backend;

import com.google.gson.JsonObject;
import com.zennolix.protobuf.cb.v2.Campaign;
import com.zennolix.protobuf.cb.v2.Campaigns;
import com.zennolix.protobuf.cb.v2.Check;
import com.zennolix.protobuf.cb.v2.Entities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The cashback API (the app's CbApi, key "cashbackBadge"): the campaigns and entities of
 * cashback.json as cb/v2 protobuf messages, and receipts posted to user/checks stored and answered
 * with the stored check. A receipt is the fiscal QR text (t=, s=, fn=, i=, fp=, n=); the same QR
 * posted again is answered (208) with the check already stored. The server does not ask any tax service,
 * so a stored check stays in status INIT (received, not processed).
 */
final class CashbackService {
    private final List<JsonObject> campaigns;
    private final JsonObject entities;
    private final Map<String, Check> checksByQr = new LinkedHashMap<>();

    CashbackService(Data data) {
        campaigns = data.list("cashback.json", "campaigns");
        JsonObject root = data.object("cashback.json");
        entities = root.has("entities") ? root.getAsJsonObject("entities") : new JsonObject();
        // built once here, so a slip in the data folder shows at start
        campaigns.forEach(o -> WireJson.build(Campaign.class, o));
        WireJson.build(Entities.class, entities);
    }

    void handle(Call c) throws IOException {
        if (c.is("GET", "campaigns")) {
            List<Campaign> list = new ArrayList<>();
            for (JsonObject o : campaigns) list.add(WireJson.build(Campaign.class, ContentService.based(o, c.base)));
            c.proto(new Campaigns.Builder().campaigns(list).build());
        } else if (c.is("GET", "entities")) {
            c.proto(WireJson.build(Entities.class, ContentService.based(entities, c.base)));
        } else if (c.is("POST", "user/checks")) {
            postCheck(c);
        }
    }

    private void postCheck(Call c) throws IOException {
        String qr = c.bodyText().trim();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : qr.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        if (!fields.containsKey("t") || !fields.containsKey("s") || !fields.containsKey("fn")) {
            c.empty(400);
            return;
        }
        Check stored;
        boolean known;
        synchronized (checksByQr) {
            known = checksByQr.containsKey(qr);
            if (!known) {
                Check.Builder check = new Check.Builder()
                        .id(WireJson.uuid(UUID.randomUUID().toString()))
                        .issue_date(fields.get("t"))
                        .uploaded_at(c.header("X-Requested-At"))
                        .status(Check.Status.INIT);
                try {
                    check.sum(Float.parseFloat(fields.get("s")));
                    if (fields.containsKey("i")) check.check_number(Long.parseLong(fields.get("i")));
                } catch (NumberFormatException e) {
                    c.empty(400);
                    return;
                }
                checksByQr.put(qr, check.build());
            }
            stored = checksByQr.get(qr);
        }
        byte[] bytes = stored.encode();
        // 202: accepted and stored; 208: this receipt was stored before (the codes ReceiptSenderImpl reads)
        c.send(known ? 208 : 202, "application/protobuf", bytes);
    }
}
