package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the REST services the app reaches through Retrofit and OkHttp, over plain HTTP
 * on 127.0.0.1 with the JDK's own server, all under the one base URL backend.http:
 * apollo-user/1.0/... (ApolloUserClient), apollo-sdk-auth/1.0/... (SdkAuthServiceRetrofitImpl),
 * supercard/v2/getsupercards and physupercard/setpin (SuperCardClient), order/createorder
 * (RequestSuperCardClient), putAndExpand and expand (TokenServiceClient), authViaSwipe
 * (PayWithZetaClient), payments/push (PaymentBifrostClient, a signed push payment), getWalletV2
 * (SscProteusNetworkProvider's WalletServiceApi under zetaBaseEndpoint), account/... and
 * addEAadharOTP (ZsaService), api/v2/requests.json (ZendeskServiceClient), scripts/... (ScriptProvider, the scripts of the seed's shop hooks),
 * locker/... (files Locker uploaded) and the sign-up page (SignIn; at signup and at the root). Errors answer a 4xx status
 * with {errorCode, errorMessage, errorType}, the body ApolloUserClient and SdkAuthException read.
 */
final class RestServer {
    private static final long REQUEST_CLOCK_SKEW_MS = TimeUnit.MINUTES.toMillis(10);
    private static final int TOKENS_PER_PUT = 10;

    private final State state;
    private final HttpServer server;

    /** A failed request: its HTTP status and error body. */
    private static final class HttpError extends Exception {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    RestServer(State state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(Backend.HOST, port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-http");
            thread.setDaemon(true);
            return thread;
        }));
    }

    int port() {
        return server.getAddress().getPort();
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Retrofit 1 joins endpoint and path with a slash of its own; doubled slashes are one.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String method = exchange.getRequestMethod();
        try {
            // The sign-up page is served at the root as well, so the app's sign-up endpoint can be
            // backend.http itself, like its other base URLs.
            if ((path.equals("/signup") || path.equals("/")) && method.equals("GET")) {
                send(exchange, 200, "text/html; charset=utf-8",
                        SignIn.page(SignIn.parseQuery(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/signup/login") && method.equals("GET")) {
                String url = SignIn.callbackUrl(state, SignIn.parseQuery(exchange.getRequestURI().getRawQuery()));
                exchange.getResponseHeaders().set("Location", url);
                send(exchange, 302, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/scripts/") && method.equals("GET")) {
                String script = Json.str(state.scripts, path.substring("/scripts/".length()));
                if (script == null) {
                    throw new HttpError(404, "ERR_404", "No script " + path);
                }
                exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
                send(exchange, 200, "application/javascript", script.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/locker/") && method.equals("GET")) {
                JsonObject file = lockerFile(path.substring("/locker/".length()));
                send(exchange, 200, Json.str(file, "mimeType"), Base64.getDecoder().decode(Json.str(file, "content")));
            } else {
                JsonElement body = readJson(exchange);
                JsonElement result;
                synchronized (state) {
                    result = route(exchange, method, path, body);
                }
                sendJson(exchange, method.equals("POST") && path.endsWith("requests.json") ? 201 : 200, result);
            }
        } catch (HttpError e) {
            sendJson(exchange, e.status, Json.of("errorCode", e.code, "errorMessage", e.getMessage(),
                    "errorType", e.code, "traceId", state.newId("trace")));
        } catch (ServiceException e) {
            sendJson(exchange, 400, Json.of("errorCode", "ERR_003", "errorMessage", e.getMessage(),
                    "errorType", Json.str(e.attributes, "type") == null ? e.type : Json.str(e.attributes, "type"), "traceId", state.newId("trace")));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, Json.of("errorCode", "ERR_003", "errorMessage", String.valueOf(e.getMessage()),
                    "errorType", "InvalidRequestException", "traceId", state.newId("trace")));
        }
    }

    private JsonElement route(HttpExchange exchange, String method, String path, JsonElement body)
            throws HttpError, ServiceException {
        String[] parts = path.substring(1).split("/");
        if (path.startsWith("/apollo-user/1.0/")) {
            return apolloUser(exchange, method, path.substring("/apollo-user/1.0/".length()), object(body));
        }
        if (parts.length == 4 && parts[1].equals("installation") && method.equals("POST")) {
            state.record("permissions", Json.of("permissionID", parts[0], "installationID", parts[2],
                    "state", Json.str(object(body), "state")));
            return new JsonObject();
        }
        switch (method + " " + path) {
            case "POST /apollo-sdk-auth/1.0/resource":
                return createResource(object(body));
            case "POST /apollo-sdk-auth/1.0/session":
                return createSdkSession(object(body));
            case "GET /apollo-sdk-auth/1.0/time":
                return Json.of("time", System.currentTimeMillis());
            case "POST /supercard/v2/getsupercards":
                return superCards(object(body));
            case "POST /physupercard/setpin":
                return setPin(object(body));
            case "POST /order/createorder":
                return createOrder(authUser(exchange), object(body));
            case "POST /putAndExpand":
                return putAndExpand(object(body));
            case "POST /expand":
                return expand(object(body));
            case "POST /authViaSwipe":
                return authViaSwipe(object(body));
            case "POST /getWalletV2": {
                State.User user = authUser(exchange);
                if (!user.id.equals(Json.str(object(body), "userID"))) {
                    throw new HttpError(403, "ERR_403", "The wallet belongs to another user");
                }
                return Json.of("wallet", WalletServices.walletOf(state, user, null));
            }
            case "POST /addEAadharOTP": {
                JsonObject request = object(body);
                if (state.userForToken(Json.str(request, "authToken")) == null) {
                    throw new HttpError(401, "ERR_401", "Session token is not valid");
                }
                state.record("aadhaarOtps", request);
                return new JsonObject();
            }
            case "POST /payments/push": {
                JsonObject request = object(body);
                return PaymentServices.pushPayment(state,
                        signedBy(request, idOf(Json.str(Json.obj(request, "headers"), "signatoryJID"))), request);
            }
            case "POST /api/v2/requests.json":
                return createTicket(exchange, object(body));
            default:
                break;
        }
        if (parts.length >= 4 && parts[0].equals("account") && method.equals("GET")) {
            return account(authUser(exchange), parts);
        }
        throw new HttpError(404, "ERR_404", "No endpoint " + method + " " + path);
    }

    // apollo-user

    private JsonElement apolloUser(HttpExchange exchange, String method, String path, JsonObject body)
            throws HttpError, ServiceException {
        switch (method + " " + path) {
            case "POST installs/": {
                JsonObject install = body.deepCopy();
                install.addProperty("installationID", state.newId("install"));
                install.addProperty("isActive", true);
                install.addProperty("isAlive", true);
                state.record("installs", install);
                return install;
            }
            case "POST permissions/":
                state.record("permissions", body);
                return new JsonObject();
            case "POST push-tokens/": {
                State.User user = authUser(exchange);
                JsonObject registration = Json.of("appID", Json.str(body, "appID"),
                        "installationID", installationOf(Json.str(body, "deviceID")), "pushToken", Json.requireStr(body, "pushToken"),
                        "config", Json.obj(body, "config"), "uaInfo", Json.obj(body, "uaInfo"));
                state.record("pushTokens", Json.of("userID", user.id, "registration", registration));
                return registration;
            }
            case "POST sessions/":
                return userSession(state.users.get(idOf(Json.requireStr(body, "userJID"))), body, null);
            case "PATCH sessions/update/": {
                State.User user = authUser(exchange);
                if (!user.jid.equals(Json.str(body, "userJID"))) {
                    throw new HttpError(403, "ERR_403", "The session belongs to another user");
                }
                return userSession(user, body, false);
            }
            case "POST sessions/logout/": {
                State.User user = authUser(exchange);
                return userSession(user, body, true);
            }
            case "POST app-versions/": {
                JsonObject version = Json.of("installationID", Json.requireStr(body, "installationID"),
                        "versionID", Json.requireStr(body, "versionID"));
                state.record("appVersions", version);
                return version;
            }
            case "POST sdk-installs/": {
                JsonObject install = Json.of("sdkInstallationID", state.newId("sdk-install"));
                state.record("sdkInstalls", install);
                return install;
            }
            default:
                throw new HttpError(404, "ERR_404", "No endpoint " + method + " apollo-user/1.0/" + path);
        }
    }

    /** The user's apollo session, kept per user; a logout marks it logged out. */
    private JsonObject userSession(State.User user, JsonObject body, Boolean loggedOut) throws HttpError {
        if (user == null) {
            throw new HttpError(404, "ERR_404", "No such user");
        }
        JsonObject session = null;
        for (JsonObject existing : state.records("userSessions")) {
            if (user.id.equals(Json.str(existing, "userID"))) {
                session = existing;
            }
        }
        if (session == null) {
            session = Json.of("userSessionID", state.newId("user-session"), "userID", user.id,
                    "installationID", Json.str(body, "installationID"), "locale", "en", "state", "ACTIVE",
                    "isLoggedOut", false);
            state.record("userSessions", session);
        }
        if (Json.str(body, "locale") != null) {
            session.addProperty("locale", Json.str(body, "locale"));
        }
        if (Json.str(body, "state") != null) {
            session.addProperty("state", Json.str(body, "state"));
        }
        if (loggedOut != null) {
            session.addProperty("isLoggedOut", loggedOut);
        }
        return session;
    }

    private String installationOf(String deviceId) {
        for (JsonObject install : state.records("installs")) {
            if (deviceId != null && deviceId.equals(Json.str(install, "deviceID"))) {
                return Json.str(install, "installationID");
            }
        }
        return null;
    }

    // apollo-sdk-auth

    /** An SDK client named in the seed's "sdkClients" gets a resource JID for its key. */
    private JsonElement createResource(JsonObject body) throws HttpError, ServiceException {
        JsonObject client = sdkClient(body);
        if (!Json.requireStr(body, "tenantToken").equals(Json.str(client, "tenantToken"))) {
            throw new HttpError(401, "ERR_401", "tenantToken is not valid");
        }
        String publicKey = Json.requireStr(Json.requireObj(body, "publicKeyContainer"), "base64EncodedPublicKey");
        String resourceJid = state.newId("resource") + "@sdk.zeta.in";
        long validTill = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30);
        state.record("sdkResources", Json.of("resourceJid", resourceJid, "publicKey", publicKey,
                "apiKey", Json.str(body, "apiKey"), "validTill", validTill));
        return Json.of("dhPublicKey", Base64.getEncoder().encodeToString(newEcKey().getPublic().getEncoded()),
                "resourceJid", resourceJid, "resourcePublicKeyCertEncoded",
                Base64.getEncoder().encodeToString(publicKey.getBytes(StandardCharsets.UTF_8)), "validTill", validTill);
    }

    /** authData is a resource JID this service created for the same API key. */
    private JsonElement createSdkSession(JsonObject body) throws HttpError, ServiceException {
        sdkClient(body);
        String resource = Json.requireStr(body, "authData");
        for (JsonObject existing : state.records("sdkResources")) {
            if (resource.equals(Json.str(existing, "resourceJid")) && Json.str(body, "apiKey").equals(Json.str(existing, "apiKey"))) {
                JsonObject session = Json.of("authToken", state.newToken(), "id", state.newId("sdk-session"),
                        "userSessionJid", resource + "/" + state.newId("session"),
                        "validTill", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
                state.record("sdkSessions", session);
                return session;
            }
        }
        throw new HttpError(401, "ERR_401", "authData is not a resource of this client");
    }

    private JsonObject sdkClient(JsonObject body) throws HttpError, ServiceException {
        String apiKey = Json.requireStr(body, "apiKey");
        JsonArray clients = Json.arr(state.seed, "sdkClients");
        for (JsonElement client : clients == null ? new JsonArray() : clients) {
            if (apiKey.equals(Json.str(client.getAsJsonObject(), "apiKey"))) {
                return client.getAsJsonObject();
            }
        }
        throw new HttpError(401, "ERR_401", "Unknown apiKey");
    }

    // Super cards

    /**
     * The user's super cards, each encrypted as SuperCardManager decrypts it: AES/CBC/PKCS5 under
     * the SHA-256 of the ECDH secret of a new server key and the request's clientPubKey, with a
     * random IV; the server key's public half goes back as publicKey.
     */
    private JsonElement superCards(JsonObject body) throws HttpError, ServiceException {
        State.User user = signedBy(body, String.valueOf(Json.num(body, "userID", -1)));
        long timestamp = Json.num(body, "timestamp", 0);
        if (Math.abs(System.currentTimeMillis() - timestamp) > REQUEST_CLOCK_SKEW_MS) {
            throw new HttpError(400, "ERR_003", "Request timestamp is too far from server time");
        }
        try {
            PublicKey clientKey = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(Json.requireStr(body, "clientPubKey"))));
            KeyPair serverKey = newEcKey();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(serverKey.getPrivate());
            agreement.doPhase(clientKey, true);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            JsonArray cards = new JsonArray();
            for (Map.Entry<String, JsonObject> entry : user.superCards.entrySet()) {
                JsonObject secrets = entry.getValue();
                JsonObject walletCard = WalletServices.superCard(user, entry.getKey());
                JsonObject card = Json.of("cardID", entry.getKey(), "cardNumber", Json.str(secrets, "cardNumber"),
                        "enabled", "ENABLED".equals(Json.str(walletCard, "state")),
                        "isPhysical", Json.bool(walletCard, "isPhysical"), "isRestricted", Json.bool(secrets, "isRestricted"),
                        "cvv", Json.str(secrets, "cvv"), "validFrom", Json.str(secrets, "validFrom"),
                        "expiry", Json.str(secrets, "expiry"));
                byte[] iv = state.randomBytes(16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] encrypted = cipher.doFinal(card.toString().getBytes(StandardCharsets.UTF_8));
                cards.add(Json.of("cipherText", Base64.getEncoder().encodeToString(encrypted),
                        "iv", Base64.getEncoder().encodeToString(iv)));
            }
            return Json.of("cards", cards, "publicKey", Base64.getEncoder().encodeToString(serverKey.getPublic().getEncoded()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new HttpError(400, "ERR_003", "clientPubKey is not an EC P-256 key");
        }
    }

    /** The card's owner (the signatory) sets a four-digit PIN; a physical card is then enabled. */
    private JsonElement setPin(JsonObject body) throws HttpError, ServiceException {
        // The change PIN screen names the card by its pan hash (SHA-256 hex of number and CVV).
        String cardId = Json.requireStr(body, "cardID");
        State.User owner = null;
        for (State.User user : state.users.values()) {
            for (Map.Entry<String, JsonObject> card : user.superCards.entrySet()) {
                if (card.getKey().equals(cardId) || cardId.equals(WalletServices.sha256Hex(
                        Json.str(card.getValue(), "cardNumber") + Json.str(card.getValue(), "cvv")))) {
                    owner = user;
                    cardId = card.getKey();
                }
            }
        }
        if (owner == null) {
            throw new HttpError(404, "ERR_404", "No card " + cardId);
        }
        signedBy(body, owner.id);
        String pin = Json.requireStr(body, "otp");
        if (!pin.matches("\\d{4}")) {
            throw new HttpError(400, "ERR_003", "A PIN is four digits");
        }
        owner.superCards.get(cardId).addProperty("pin", WalletServices.sha256Hex(cardId + pin));
        JsonObject walletCard = WalletServices.superCard(owner, cardId);
        if (!"BLOCKED".equals(Json.str(walletCard, "state"))) {
            walletCard.addProperty("state", "ENABLED");
        }
        return Json.of("cardID", cardId, "pinSet", true);
    }

    private JsonElement createOrder(State.User user, JsonObject body) throws ServiceException {
        for (String field : new String[] {"addressLine1", "city", "pincode", "state"}) {
            Json.requireStr(body, field);
        }
        JsonObject order = body.deepCopy();
        order.addProperty("orderID", state.newId("order"));
        order.addProperty("userID", user.id);
        state.record("cardOrders", order);
        return Json.of("orderID", Json.str(order, "orderID"));
    }

    // Tokens

    /**
     * Keeps the transaction token and hands out ten token ids with their client keys. The app
     * (TokenManager.putToken) sends the token unsigned.
     */
    private JsonElement putAndExpand(JsonObject body) throws HttpError, ServiceException {
        String signatory = Json.str(Json.obj(body, "headers"), "signatoryJID");
        state.record("transactionTokens", Json.of("token", Json.requireStr(body, "token"), "signatoryJID", signatory));
        return newTokens(TOKENS_PER_PUT);
    }

    /** A token id with its client key buys count new ones. */
    private JsonElement expand(JsonObject body) throws HttpError, ServiceException {
        String tokenId = Json.requireStr(body, "tid");
        if (!Json.requireStr(body, "clientKey").equals(state.tokenKeys.remove(tokenId))) {
            throw new HttpError(401, "ERR_401", "Token id and client key do not match");
        }
        return newTokens((int) Math.min(Math.max(Json.num(body, "count", 0), 0), 50));
    }

    private JsonArray newTokens(int count) {
        JsonArray tokens = new JsonArray();
        for (int i = 0; i < count; i++) {
            String tokenId = state.newId("tid");
            String clientKey = Base64.getEncoder().encodeToString(state.randomBytes(32));
            state.tokenKeys.put(tokenId, clientKey);
            tokens.add(Json.of("tid", tokenId, "kc", clientKey));
        }
        return tokens;
    }

    // Pay with Zeta, ZSA, Zendesk

    private JsonElement authViaSwipe(JsonObject body) throws HttpError, ServiceException {
        String signatory = Json.str(Json.obj(body, "headers"), "signatoryJID");
        State.User user = signedBy(body, signatory == null ? null : idOf(signatory));
        Json.requireStr(body, "otp");
        return PaymentServices.payRequest(state, user, Json.requireStr(body, "paymentRequestID"),
                Json.requireStr(body, "merchantID"));
    }

    /** account/{userID}/{businessID}/{cardProgramID}[/balance]: the user's bank ledger of the business. */
    private JsonElement account(State.User user, String[] parts) throws HttpError {
        if (!user.id.equals(parts[1])) {
            throw new HttpError(403, "ERR_403", "The account belongs to another user");
        }
        for (State.Ledger ledger : state.ledgers.values()) {
            if (user.id.equals(ledger.owner) && "BANK".equals(ledger.type)
                    && parts[2].equals(Json.str(ledger.details, "businessID"))) {
                if (parts.length == 5 && parts[4].equals("balance")) {
                    return Json.of("balance", Json.money(ledger.currency, ledger.balance));
                }
                return Json.of("accountID", Json.str(ledger.details, "accountID"), "ifscCode", Json.str(ledger.details, "ifscCode"));
            }
        }
        throw new HttpError(404, "ERR_404", "No account of business " + parts[2]);
    }

    /** Basic credentials are the user's phone number and a live session token of that user. */
    private JsonElement createTicket(HttpExchange exchange, JsonObject body) throws HttpError {
        // Zendesk's own Basic authentication takes an email address with a password or API token,
        // but this stub instead accepts only a phone number paired with a live session token of
        // that same user.
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        State.User user = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            int colon = credentials.indexOf(':');
            State.User byToken = colon < 0 ? null : state.userForToken(credentials.substring(colon + 1));
            if (byToken != null && byToken == state.userByPhone(credentials.substring(0, colon))) {
                user = byToken;
            }
        }
        if (user == null) {
            throw new HttpError(401, "ERR_401", "Couldn't authenticate you");
        }
        JsonObject request = Json.obj(body, "request");
        String comment = Json.str(Json.obj(request, "comment"), "body");
        if (comment == null || comment.trim().isEmpty()) {
            throw new HttpError(422, "ERR_422", "The comment body is required");
        }
        JsonObject ticket = Json.of("id", state.newNumericId(), "subject", Json.str(request, "subject"),
                "description", comment, "status", "new", "requester_id", user.id);
        state.record("tickets", ticket);
        return Json.of("request", ticket);
    }

    // Helpers

    /** The user of the X-Zeta-AuthToken header's live session. */
    private State.User authUser(HttpExchange exchange) throws HttpError {
        State.User user = state.userForToken(exchange.getRequestHeaders().getFirst("X-Zeta-AuthToken"));
        if (user == null) {
            throw new HttpError(401, "ERR_401", "Session token is not valid");
        }
        return user;
    }

    /**
     * A signed request of the user: headers.signatoryJID names the user, whose key the sign-in
     * certified.
     */
    private State.User signedBy(JsonObject body, String userId) throws HttpError {
        State.User user = userId == null ? null : state.users.get(userId);
        JsonObject headers = Json.obj(body, "headers");
        String signatory = Json.str(headers, "signatoryJID");
        if (user == null || Json.str(headers, "signature") == null
                || !(user.jid.equals(signatory) || user.id.equals(signatory)) || user.publicKey == null) {
            throw new HttpError(401, "ERR_401", "Request is not signed by a signed-in user");
        }
        return user;
    }

    private JsonObject lockerFile(String fileId) throws HttpError {
        for (JsonObject file : state.records("lockerFiles")) {
            if (fileId.equals(Json.str(file, "fileID"))) {
                return file;
            }
        }
        throw new HttpError(404, "ERR_404", "No file " + fileId);
    }

    private static String idOf(String jid) {
        int at = jid == null ? -1 : jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    private static JsonObject object(JsonElement body) throws HttpError {
        if (body == null || !body.isJsonObject()) {
            throw new HttpError(400, "ERR_003", "A JSON object body is required");
        }
        return body.getAsJsonObject();
    }

    private static KeyPair newEcKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No EC key generator", e);
        }
    }

    private static JsonElement readJson(HttpExchange exchange) throws IOException, HttpError {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        if (bytes.size() == 0) {
            return null;
        }
        try {
            return new JsonParser().parse(bytes.toString("UTF-8"));
        } catch (RuntimeException e) {
            throw new HttpError(400, "ERR_003", "Body is not JSON");
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8",
                (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
