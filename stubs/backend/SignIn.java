package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the sign-up web page of the SSO flow. SignUpWebViewActivity opens the sign-up
 * endpoint ("&lt;backend.http&gt;" or "&lt;backend.http&gt;signup") with
 * "?publicKey=..&amp;resourceJID=..&amp;redirectUrl=..&amp;appCode=..&amp;version=..";
 * the page asks for the phone number and submits to signup/login, which answers with a redirect
 * to redirectUrl carrying "response", the Base64 of the SsoResponse JSON SsoHandler parses
 * (authToken, resourceJID, validTill, certificate, transientPublicKey), or "errorResponse", an
 * SsoErrorResponse JSON. The authToken is a door session minted for the user, which the door
 * accepts. Without a rendering web view (Robolectric), a run requests signup/login itself and
 * hands the Location header's URL to the sign-up activity's WebViewClient, as the page would.
 */
final class SignIn {
    private static final long CERTIFICATE_VALIDITY_MS = TimeUnit.DAYS.toMillis(365);
    static final String ISSUER_JID = "signatory@zeta.in";
    /** The server's signing key, new each run: it signs certificates; its public half is transientPublicKey. */
    private static final KeyPair SERVER_KEY = newKey();

    private SignIn() {
    }

    /** The page: one form, posting back the parameters the app sent. */
    static String page(Map<String, String> query) {
        StringBuilder hidden = new StringBuilder();
        for (String key : new String[] {"publicKey", "resourceJID", "redirectUrl", "appCode", "version"}) {
            if (query.get(key) != null) {
                hidden.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"")
                        .append(escape(query.get(key))).append("\">");
            }
        }
        return "<!DOCTYPE html><html><head><title>Sign in</title></head><body>"
                + "<form method=\"get\" action=\"signup/login\"><label>Phone number "
                + "<input type=\"tel\" name=\"phone\" required></label>" + hidden
                + "<button type=\"submit\">Continue</button></form></body></html>";
    }

    /**
     * The callback URL for the phone number: a known user gets a fresh session and a certificate
     * for the app's public key; an unknown number, a missing key, or a phone of another user than
     * the resourceJID the app already holds gets an error response.
     */
    static String callbackUrl(State state, Map<String, String> query) {
        String redirect = query.get("redirectUrl");
        if (redirect == null || redirect.isEmpty()) {
            throw new IllegalArgumentException("redirectUrl is required");
        }
        synchronized (state) {
            State.User user = state.userByPhone(query.get("phone"));
            String publicKey = query.get("publicKey");
            String resourceJid = query.get("resourceJID");
            if (user == null) {
                return withParam(redirect, "errorResponse", error("UserNotFoundException", "No account for this phone number"));
            }
            if (resourceJid != null && !resourceJid.isEmpty() && !resourceJid.equals(user.jid)) {
                return withParam(redirect, "errorResponse",
                        error("IncorrectIdentityException", "The phone number belongs to another account"));
            }
            if (publicKey == null || publicKey.isEmpty()) {
                return withParam(redirect, "errorResponse", error("InvalidPublicKeyException", "publicKey is required"));
            }
            user.publicKey = publicKey;
            State.Session session = state.mintSession(user);
            JsonObject response = Json.of("authToken", session.token, "resourceJID", user.jid,
                    "validTill", session.validTill, "certificate", certify(user, publicKey),
                    "transientPublicKey", Base64.getEncoder().encodeToString(SERVER_KEY.getPublic().getEncoded()));
            String encoded = Base64.getEncoder().encodeToString(response.toString().getBytes(StandardCharsets.UTF_8));
            return withParam(redirect, "response", encoded);
        }
    }

    /**
     * A certificate of the key for the user, as the app's Certificate reads it, signed by the
     * server (SHA256withECDSA over its sorted "path=value" lines, headers left out, the way
     * SignablePayload builds a signable string).
     */
    static JsonObject certify(State.User user, String publicKey) {
        long now = System.currentTimeMillis();
        JsonObject certificate = Json.of("certID", "cert-" + Long.toHexString(now) + "-" + user.id,
                "type", "SIGNING", "issuerJID", ISSUER_JID, "subjectJID", user.jid, "issuedOn", now,
                "validTill", now + CERTIFICATE_VALIDITY_MS, "isRevoked", false,
                "base64EncodedPublicKey", publicKey,
                "purposeWithAttributes", Json.of("SIGNING", new JsonObject()),
                "certificateAttributes", new JsonObject());
        List<String> lines = new ArrayList<>();
        flatten("", certificate, lines);
        Collections.sort(lines);
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(SERVER_KEY.getPrivate());
            signature.update(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
            certificate.add("headers", Json.of("signature", Base64.getEncoder().encodeToString(signature.sign()),
                    "signatoryJID", ISSUER_JID));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Signing a certificate failed", e);
        }
        return certificate;
    }

    private static void flatten(String prefix, JsonElement element, List<String> lines) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                flatten(prefix.isEmpty() ? entry.getKey() : prefix + "." + entry.getKey(), entry.getValue(), lines);
            }
        } else if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                flatten(prefix + "." + i, element.getAsJsonArray().get(i), lines);
            }
        } else {
            lines.add(prefix + "=" + (element.isJsonNull() ? "null" : element.getAsString()));
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    private static String error(String type, String message) {
        return Json.of("type", type, "message", message, "attributes", new JsonObject()).toString();
    }

    private static String withParam(String url, String key, String value) {
        try {
            return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static KeyPair newKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No EC key generator", e);
        }
    }
}
