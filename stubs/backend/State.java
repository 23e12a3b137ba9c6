package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The in-memory state of the stand-in backend (see Backend), seeded from seed.json: users with
 * their profiles, KYC and wallets, the ledgers behind the wallets' card programs, merchants, IFI
 * configs, gatekeepers, banks and the synced collections; plus what the services write at run
 * time: door sessions, payments, receipts, tokens and uploaded files. Services change it only
 * while holding its lock (see Services).
 */
final class State {
    /** Door sessions last a day; a door auth with a live session token extends it. */
    private static final long SESSION_VALIDITY_MS = TimeUnit.DAYS.toMillis(1);
    static final String USER_DOMAIN = "@zeta.in";

    /** A door connection as the state sees it: where pushes go. */
    interface Peer {
        void push(String from, JsonObject payloads);

        Session session();

        void endSession();
    }

    static final class User {
        final String id;
        final String jid;
        final String phone;
        final JsonObject profile;
        final JsonObject kyc;
        final JsonObject wallet;
        /** Super card secrets by card id: cardNumber, cvv, validFrom, expiry, pin. */
        final Map<String, JsonObject> superCards = new LinkedHashMap<>();
        final Map<String, JsonObject> userConfigs = new HashMap<>();
        /** The client key the sign-in certified, base64 X.509. */
        String publicKey;

        User(String id, String phone, JsonObject profile, JsonObject kyc, JsonObject wallet) {
            this.id = id;
            this.jid = id + USER_DOMAIN;
            this.phone = phone;
            this.profile = profile;
            this.kyc = kyc;
            this.wallet = wallet;
        }
    }

    static final class Session {
        final String token;
        final User user;
        volatile long validTill;

        Session(String token, User user, long validTill) {
            this.token = token;
            this.user = user;
            this.validTill = validTill;
        }
    }

    /** A ledger: its postings, newest last, and the balance they leave. */
    static final class Ledger {
        final String id;
        final String type;
        final String currency;
        /** The user id or merchant shop id that owns it. */
        final String owner;
        long balance;
        /** What the REST account endpoints show of a bank ledger: accountID, ifscCode. */
        JsonObject details = new JsonObject();
        final List<JsonObject> transactions = new ArrayList<>();

        Ledger(String id, String type, String currency, String owner) {
            this.id = id;
            this.type = type;
            this.currency = currency;
            this.owner = owner;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Ledger> ledgers = new LinkedHashMap<>();
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    final Map<String, JsonObject> payments = new HashMap<>();
    final Map<String, JsonObject> paymentRequests = new HashMap<>();
    final Map<String, JsonObject> receipts = new HashMap<>();
    /** Cards the issuer has printed and the app may activate, by card id. */
    final Map<String, JsonObject> issuedSuperCards = new HashMap<>();
    final JsonObject ifis;
    final JsonObject gatekeepers;
    final JsonArray banks;
    final JsonObject scripts;
    final JsonObject seed;
    final CollectionStore collections = new CollectionStore(this);
    /** Records the REST services keep: installs, push tokens, orders, tickets, locker files. */
    final Map<String, List<JsonObject>> records = new HashMap<>();
    final Map<String, String> tokenKeys = new HashMap<>();
    private final Map<Peer, Boolean> peers = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence = 1000;
    volatile String httpBase;

    private State(JsonObject seed) {
        this.seed = seed;
        ifis = orEmpty(Json.obj(seed, "ifis"));
        gatekeepers = orEmpty(Json.obj(seed, "gatekeepers"));
        banks = Json.arr(seed, "banks") == null ? new JsonArray() : Json.arr(seed, "banks");
        scripts = orEmpty(Json.obj(seed, "scripts"));
    }

    static State load(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        State state = new State(new JsonParser().parse(text).getAsJsonObject());
        state.seedUsers();
        state.seedLedgers();
        for (JsonElement merchant : orEmpty(Json.arr(state.seed, "merchants"))) {
            state.merchants.put(Json.str(merchant.getAsJsonObject(), "shopID"), merchant.getAsJsonObject());
        }
        for (JsonElement card : orEmpty(Json.arr(state.seed, "issuedSuperCards"))) {
            state.issuedSuperCards.put(Json.str(card.getAsJsonObject(), "cardID"), card.getAsJsonObject());
        }
        // The IFI configs getIFIConfig answers are also the items of the IFI config collection.
        JsonObject collections = orEmpty(Json.obj(state.seed, "collections"));
        JsonObject ids = orEmpty(Json.obj(state.seed, "collectionIds"));
        if (Json.str(ids, "ifiConfig") != null) {
            collections.add(Json.str(ids, "ifiConfig"), state.ifis);
        }
        state.collections.seed(collections, Json.str(ids, "appConfig"));
        for (JsonElement request : orEmpty(Json.arr(state.seed, "paymentRequests"))) {
            JsonObject r = request.getAsJsonObject();
            PaymentServices.createPullRequest(state, state.users.get(Json.str(r, "requestTo")), r);
        }
        return state;
    }

    private void seedUsers() {
        for (JsonElement element : orEmpty(Json.arr(seed, "users"))) {
            JsonObject u = element.getAsJsonObject();
            String id = Json.str(u, "userID");
            JsonObject profile = orEmpty(Json.obj(u, "profile"));
            profile.addProperty("userID", id);
            User user = new User(id, Json.str(u, "phone"), profile, orEmpty(Json.obj(u, "kyc")),
                    orEmpty(Json.obj(u, "wallet")));
            for (JsonElement card : orEmpty(Json.arr(u, "superCards"))) {
                user.superCards.put(Json.str(card.getAsJsonObject(), "cardID"), card.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> config : orEmpty(Json.obj(u, "userConfigs")).entrySet()) {
                user.userConfigs.put(config.getKey(), config.getValue().getAsJsonObject());
            }
            users.put(id, user);
        }
    }

    /** Seed ledgers start at zero and are credited with their seed postings, oldest first. */
    private void seedLedgers() {
        for (JsonElement element : orEmpty(Json.arr(seed, "ledgers"))) {
            JsonObject l = element.getAsJsonObject();
            Ledger ledger = new Ledger(Json.str(l, "ledgerID"), Json.str(l, "ledgerType"),
                    Json.str(l, "currency"), Json.str(l, "owner"));
            ledgers.put(ledger.id, ledger);
            ledger.details = orEmpty(Json.obj(l, "details"));
            for (JsonElement p : orEmpty(Json.arr(l, "postings"))) {
                JsonObject posting = p.getAsJsonObject();
                long time = System.currentTimeMillis()
                        - TimeUnit.DAYS.toMillis(Json.num(posting, "daysAgo", 0));
                post(ledger, Json.str(posting, "recordType"), Json.num(posting, "amount", 0),
                        newId("txn"), Json.str(posting, "remarks"), Json.obj(posting, "otherLegInfo"),
                        null, time);
            }
        }
    }

    // Sessions

    /**
     * Door auth: authData is the user's JID and authToken a token the sign-in minted or an earlier
     * door auth returned. A live token is extended and returned.
     */
    Session authenticate(String jid, String token, Peer peer) throws ServiceException {
        if (jid == null || token == null) {
            throw new ServiceException("InvalidAuthDataException", "authData and authToken are required");
        }
        Session session = sessions.get(token);
        if (session == null) {
            throw new ServiceException("InvalidAuthTokenException", "Unknown auth token");
        }
        if (!session.user.jid.equals(jid)) {
            throw new ServiceException("InvalidAuthDataException", "Token was not issued to " + jid);
        }
        if (session.validTill < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new ServiceException("BackingSessionExpiredException", "Session has expired");
        }
        session.validTill = System.currentTimeMillis() + SESSION_VALIDITY_MS;
        peers.put(peer, true);
        return session;
    }

    /** A new session for a user who signed in. */
    Session mintSession(User user) {
        Session session = new Session(newToken(), user, System.currentTimeMillis() + SESSION_VALIDITY_MS);
        sessions.put(session.token, session);
        return session;
    }

    boolean isLive(Session session) {
        return sessions.get(session.token) == session && session.validTill >= System.currentTimeMillis();
    }

    /** The user of a live session token, as the REST services receive it; null otherwise. */
    User userForToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session != null && isLive(session) ? session.user : null;
    }

    void endSession(Session session) {
        sessions.remove(session.token);
        for (Peer peer : peers.keySet()) {
            if (peer.session() == session) {
                peer.endSession();
            }
        }
    }

    void endAllSessions(User user) {
        for (Session session : new ArrayList<>(sessions.values())) {
            if (session.user == user) {
                endSession(session);
            }
        }
    }

    void forget(Peer peer) {
        peers.remove(peer);
        collections.unsubscribe(peer);
    }

    /** A message from a service to every door connection of the user, under the listener key. */
    void pushToUser(User user, String from, String key, JsonElement data) {
        JsonObject payloads = new JsonObject();
        payloads.add(key, data);
        for (Peer peer : peers.keySet()) {
            Session session = peer.session();
            if (session != null && session.user == user && isLive(session)) {
                peer.push(from, payloads);
            }
        }
    }

    User requireUser(String id) throws ServiceException {
        User user = id == null ? null : users.get(id);
        if (user == null) {
            throw ServiceException.notFound("User " + id);
        }
        return user;
    }

    User userByPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        for (User user : users.values()) {
            String own = user.phone.replaceAll("[^0-9]", "");
            if (!digits.isEmpty() && (own.equals(digits) || own.endsWith(digits) && digits.length() >= 10)) {
                return user;
            }
        }
        return null;
    }

    // Ledgers

    Ledger requireLedger(String id) throws ServiceException {
        Ledger ledger = id == null ? null : ledgers.get(id);
        if (ledger == null) {
            throw ServiceException.notFound("Ledger " + id);
        }
        return ledger;
    }

    /**
     * Writes one posting as the app's LedgerTransaction reads it, moves the balance, and pushes
     * it to the owner's connections under "Transaction" (the key WalletManager listens on).
     */
    JsonObject post(Ledger ledger, String recordType, long amount, String transactionId, String remarks,
                    JsonObject otherLegInfo, JsonObject attributes, long time) {
        long previous = ledger.balance;
        ledger.balance += "DEBIT".equals(recordType) ? -amount : amount;
        JsonObject txn = new JsonObject();
        txn.addProperty("ledgerID", ledger.id);
        txn.addProperty("postingID", newId("posting"));
        txn.addProperty("transactionID", transactionId);
        txn.addProperty("previousBalance", previous);
        txn.addProperty("newBalance", ledger.balance);
        txn.addProperty("timestamp", time);
        txn.addProperty("amount", amount);
        txn.addProperty("recordType", recordType);
        txn.addProperty("remarks", remarks);
        txn.add("otherLegInfo", otherLegInfo == null ? new JsonObject() : otherLegInfo);
        txn.add("attributes", attributes == null ? new JsonObject() : attributes);
        ledger.transactions.add(txn);
        User owner = users.get(ledger.owner);
        if (owner != null) {
            pushToUser(owner, "ledger.example", "Transaction", txn);
        }
        return txn;
    }

    // Ids and time

    synchronized String newId(String prefix) {
        return prefix + "-" + (++sequence) + "-" + Long.toHexString(random.nextLong() & 0xffffffL);
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    long newNumericId() {
        return 100000000L + (random.nextLong() & 0x7fffffffL);
    }

    byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    static String isoTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    void record(String kind, JsonObject entry) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static JsonObject orEmpty(JsonObject o) {
        return o == null ? new JsonObject() : o;
    }

    private static JsonArray orEmpty(JsonArray a) {
        return a == null ? new JsonArray() : a;
    }
}
