package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the payment SDK's backends on its LOCALTESTING paths (LibraryBuildConfig:
 * /mobpayment/v1/ and the PCI /diehard/api/); the payment service is not rebuilt. There are no
 * bound cards (payment_methods lists none) and every payment, binding and verification is declined:
 * the mobile backend answers in the SDK's ApiErrorResponse form (status, code, req_id, message),
 * the PCI backend with status "error" and its status_code. A card sent to bind_card is read (in
 * plain fields, or encrypted as DefaultCardDataCipher does it with the public half of this
 * server's key, res/raw/paymentsdk_bindings_key_localdebug) and its refusal names the card's last
 * four digits; a card that can't be read is refused as an invalid request.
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
        if (c.is("POST", "bind_card")) {
            String number = cardNumber(c);
            if (number == null || number.length() < 4) {
                decline(c, "invalid_processing_request", "card data unreadable");
            } else {
                decline(c, "not_enough_funds", "declined: card ****" + number.substring(number.length() - 4)
                        + " is not bound here");
            }
        } else {
            decline(c, "not_enough_funds", "declined: payments are not taken here");
        }
    }

    private static void decline(Call c, String code, String description) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("status_code", code);
        answer.addProperty("status_desc", description);
        c.json(200, answer);
    }

    /** The card number of a bind_card body ({"params": {...}}), or null when it can't be read. */
    private static String cardNumber(Call c) {
        try {
            JsonObject params = JsonParser.parseString(c.bodyText()).getAsJsonObject().getAsJsonObject("params");
            if (params.has("card_number")) return params.get("card_number").getAsString();
            Cipher keyCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            keyCipher.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] dataKey = keyCipher.doFinal(Base64.getDecoder().decode(params.get("encryption_key").getAsString()));
            byte[] encrypted = Base64.getDecoder().decode(params.get("encrypted_data").getAsString());
            Cipher dataCipher = Cipher.getInstance("AES/GCM/NoPadding");
            dataCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(dataKey, "AES"),
                    new GCMParameterSpec(128, Arrays.copyOf(encrypted, 12)));
            byte[] card = dataCipher.doFinal(encrypted, 12, encrypted.length - 12);
            return JsonParser.parseString(new String(card, StandardCharsets.UTF_8)).getAsJsonObject()
                    .get("card_number").getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    private static PrivateKey privateKey() throws Exception {
        try (InputStream in = PaymentStandIn.class.getResourceAsStream("payment-binding-key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        }
    }
}
