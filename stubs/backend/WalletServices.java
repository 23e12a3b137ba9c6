package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the wallet services behind the door, as the app's clients call them:
 * wallet.service.example v1.2 (WalletApiClient, ShadowCardService, WalletAuthServiceClient;
 * addShadowCard goes to "&lt;userID&gt;@wallet.service.example"), wallet-service.example v1.0 (SscClient),
 * ledger.example v0.1 (LedgerClient), cloudcard.service.example v1.0 (CloudCardClient) and
 * benefits.service.example v1.0 (CorpBenServiceClient). The wallet answered is the user's stored
 * wallet with each card program's amount and value read from its ledger.
 */
final class WalletServices {
    private static final String WALLET = "wallet.service.example";
    private static final String SSC = "wallet-service.example";
    private static final String LEDGER = "ledger.example";
    private static final String CLOUD_CARD = "cloudcard.service.example";
    private static final String BENEFITS = "benefits.service.example";

    private WalletServices() {
    }

    static void register() {
        Services.add(WALLET, "1.2", "getWalletV3", WalletServices::getWallet);
        Services.add(WALLET, "1.2", "setPrimaryIFI", WalletServices::setPrimaryIfi);
        Services.add(WALLET, "1.2", "addShadowCard", WalletServices::addShadowCard);
        Services.add(WALLET, "1.2", "disableCard", WalletServices::disableCard);
        Services.add(WALLET, "1.2", "getShadowCardAttributes", WalletServices::shadowCardAttributes);
        Services.add(WALLET, "1.2", "addSuperCard", WalletServices::addSuperCard);
        Services.add(WALLET, "1.2", "addSuperCardV3", WalletServices::addSuperCard);
        Services.add(WALLET, "1.2", "addSuperCardV4", WalletServices::addSuperCard);
        Services.add(WALLET, "1.2", "enableSuperCard", c -> setSuperCardState(c, "ENABLED"));
        Services.add(WALLET, "1.2", "disableSuperCard", c -> setSuperCardState(c, "DISABLED"));
        Services.add(WALLET, "1.2", "blockSuperCard", c -> setSuperCardState(c, "BLOCKED"));
        Services.add(WALLET, "1.2", "deleteSuperCard", WalletServices::deleteSuperCard);
        Services.add(WALLET, "1.2", "modifySuperCardSecurity", WalletServices::modifySecurity);
        Services.add(WALLET, "1.2", "updateCardState", WalletServices::updateCardState);
        Services.add(WALLET, "1.2", "bulkUpdateCardState", WalletServices::updateCardStates);
        Services.add(WALLET, "1.2", "setupWalletAuth", WalletServices::setupWalletAuth);
        Services.add(SSC, "1.0", "getWalletV2", WalletServices::getWallet);
        Services.add(SSC, "1.0", "getIFIConfig", WalletServices::getIfiConfig);
        Services.add(SSC, "1.0", "getPaymentInstruments", WalletServices::getPaymentInstruments);
        Services.add(LEDGER, "0.1", "getTransactions", WalletServices::getTransactions);
        Services.add(CLOUD_CARD, "1.0", "issueCashCard", WalletServices::issueCashCard);
        Services.add(BENEFITS, "1.0", "getUserConfig", WalletServices::getUserConfig);
    }

    // The wallet

    /**
     * getWalletV3 names the wallet by the user id (as WalletManager sends it) and getWalletV2 by
     * userID; either must be the session's user. Card criteria under "*" filter the card programs
     * unless all cards are asked for.
     */
    private static JsonElement getWallet(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        String named = Json.str(body, "walletID") != null ? Json.str(body, "walletID") : Json.str(body, "userID");
        if (named != null && !named.equals(user.id) && !named.equals(Json.str(user.wallet, "walletID"))) {
            throw ServiceException.client("UnauthorizedException", "Wallet " + named + " is not the user's");
        }
        JsonObject criteria = Json.obj(Json.obj(body, "cardCriteria"), "*");
        boolean all = !body.has("getAllCards") || Json.bool(body, "getAllCards");
        return Json.of("wallet", walletOf(call.state, user, all ? null : criteria));
    }

    static JsonObject walletOf(State state, State.User user, JsonObject criteria) {
        JsonObject wallet = user.wallet.deepCopy();
        JsonArray programs = new JsonArray();
        for (JsonElement element : cardPrograms(user)) {
            JsonObject program = element.getAsJsonObject().deepCopy();
            State.Ledger ledger = state.ledgers.get(Json.str(program, "ledgerID"));
            if (ledger != null) {
                program.addProperty("amount", ledger.balance);
                program.add("value", Json.money(ledger.currency, ledger.balance));
            }
            if (criteria == null || matches(criteria, program)) {
                programs.add(program);
            }
        }
        wallet.add("cardPrograms", programs);
        return wallet;
    }

    private static boolean matches(JsonObject criteria, JsonObject program) {
        JsonArray states = Json.arr(criteria, "states");
        if (states != null && states.size() > 0 && !states.toString().contains("\"" + Json.str(program, "state") + "\"")) {
            return false;
        }
        return Json.bool(criteria, "includeZeroBalance") || Json.num(program, "amount", 0) > 0;
    }

    static JsonArray cardPrograms(State.User user) {
        if (Json.arr(user.wallet, "cardPrograms") == null) {
            user.wallet.add("cardPrograms", new JsonArray());
        }
        return Json.arr(user.wallet, "cardPrograms");
    }

    private static JsonArray list(State.User user, String key) {
        if (Json.arr(user.wallet, key) == null) {
            user.wallet.add(key, new JsonArray());
        }
        return Json.arr(user.wallet, key);
    }

    static JsonObject findCardProgram(State.User user, String cardId) {
        return find(cardPrograms(user), "cardID", cardId);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value != null && value.equals(Json.str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void checkWalletId(State.User user, JsonObject body) throws ServiceException {
        String walletId = Json.str(body, "walletID");
        if (walletId != null && !walletId.equals(Json.str(user.wallet, "walletID"))) {
            throw ServiceException.client("UnauthorizedException", "Wallet " + walletId + " is not the user's");
        }
    }

    private static JsonElement setPrimaryIfi(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        checkWalletId(user, body);
        String ifi = Json.requireStr(body, "primaryIFI");
        if (!Json.obj(user.wallet, "availableIFIs").has(ifi)) {
            throw ServiceException.client("InvalidIFIException", "IFI " + ifi + " is not available to the wallet");
        }
        user.wallet.addProperty("primaryIFI", Long.parseLong(ifi));
        return Json.of("walletID", Json.str(user.wallet, "walletID"), "primaryIFI", Long.parseLong(ifi));
    }

    // Saved (shadow) cards

    /** The card is saved in the owner's wallet; the owner in the address must be the session's user. */
    private static JsonElement addShadowCard(Call call) throws ServiceException {
        State.User user = call.user();
        if (!user.id.equals(call.resource)) {
            throw ServiceException.client("UnauthorizedException", "Wallet of " + call.resource + " is not the user's");
        }
        JsonObject body = call.body();
        call.checkSignatory(body);
        String cipher = Json.requireStr(body, "cipher");
        String maskedPan = Json.requireStr(Json.requireObj(body, "attributes"), "cardNumber");
        String cardId = call.state.newId("shadow");
        list(user, "cards").add(Json.of("cardID", cardId, "type", "SHADOW", "maskedPan", maskedPan,
                "state", "ENABLED"));
        call.state.record("shadowCardCiphers", Json.of("cardID", cardId, "cipher", cipher));
        return Json.of("cardID", cardId);
    }

    private static JsonElement disableCard(Call call) throws ServiceException {
        State.User user = call.user();
        String cardId = Json.requireStr(call.body(), "cardID");
        JsonArray cards = list(user, "cards");
        JsonObject card = find(cards, "cardID", cardId);
        if (card == null) {
            throw ServiceException.notFound("Card " + cardId);
        }
        cards.remove(card);
        return null;
    }

    /** The card network is read from the masked number's leading digit. */
    private static JsonElement shadowCardAttributes(Call call) throws ServiceException {
        State.User user = call.user();
        String cardId = Json.requireStr(call.body(), "cardID");
        JsonObject card = find(list(user, "cards"), "cardID", cardId);
        if (card == null) {
            throw ServiceException.notFound("Card " + cardId);
        }
        String pan = Json.str(card, "maskedPan");
        char first = pan == null || pan.isEmpty() ? '0' : pan.charAt(0);
        String issuer = first == '4' ? "Visa" : first == '5' || first == '2' ? "Mastercard"
                : first == '3' ? "American Express" : "Bank card";
        return Json.of("cardID", cardId, "issuerName", issuer, "cardTypeDesc", "DEBIT");
    }

    // Super cards

    /**
     * Activates a card the issuer printed (seed "issuedSuperCards"). The app sends as panHash the
     * SHA-256 hex of the card number followed by the CVV, and the end of the expiry month as
     * expiresAt; both must match the printed card.
     */
    private static JsonElement addSuperCard(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        checkWalletId(user, body);
        String panHash = Json.requireStr(body, "panHash");
        JsonObject issued = null;
        for (JsonObject card : call.state.issuedSuperCards.values()) {
            if (panHash.equals(sha256Hex(Json.str(card, "cardNumber") + Json.str(card, "cvv")))) {
                issued = card;
            }
        }
        if (issued == null || !sameMonth(Json.num(body, "expiresAt", 0), Json.str(issued, "expiry"))) {
            throw ServiceException.client("IncorrectCardDetailsException", "Card details do not match any card");
        }
        String cardId = Json.str(issued, "cardID");
        for (State.User other : call.state.users.values()) {
            if (other.superCards.containsKey(cardId)) {
                throw ServiceException.client("CardAlreadyAddedException", "Card is already in a wallet");
            }
        }
        long ifi = body.has("ifi") ? Json.num(body, "ifi", 0) : Json.num(issued, "ifi", 0);
        JsonArray allowed = new JsonArray();
        for (JsonElement program : cardPrograms(user)) {
            if (Json.num(program.getAsJsonObject(), "ifi", -1) == ifi) {
                allowed.add(Json.str(program.getAsJsonObject(), "cardID"));
            }
        }
        // Keyed as the app's SecurityFlag names them; a new card starts as the app's defaults do.
        JsonObject security = Json.of("swipe", false, "superOTP", true, "location", false);
        list(user, "superCardList").add(Json.of("cardID", cardId, "isPhysical", Json.bool(issued, "isPhysical"),
                "securitySettings", security, "state", "ENABLED", "plasticCode", Json.str(issued, "plasticCode"),
                "productType", Json.str(issued, "productType"), "ifi", ifi, "crn", Json.str(issued, "crn"),
                "allowedCloudCards", allowed));
        JsonObject secrets = issued.deepCopy();
        secrets.addProperty("enabled", true);
        user.superCards.put(cardId, secrets);
        return Json.of("cardID", cardId, "maskedPan", maskedPan(Json.str(issued, "cardNumber")));
    }

    /** A blocked card stays blocked. */
    private static JsonElement setSuperCardState(Call call, String state) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        checkWalletId(user, body);
        JsonObject card = superCard(user, Json.requireStr(body, "cardID"));
        if ("BLOCKED".equals(Json.str(card, "state")) && !"BLOCKED".equals(state)) {
            throw ServiceException.client("CardBlockedException", "A blocked card cannot change state");
        }
        card.addProperty("state", state);
        JsonObject secrets = user.superCards.get(Json.str(card, "cardID"));
        if (secrets != null) {
            secrets.addProperty("enabled", "ENABLED".equals(state));
        }
        return Json.of("cardID", Json.str(card, "cardID"), "state", state);
    }

    /** The card leaves the wallet's super card list and its secrets are dropped. */
    private static JsonElement deleteSuperCard(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        checkWalletId(user, body);
        JsonObject card = superCard(user, Json.requireStr(body, "cardID"));
        list(user, "superCardList").remove(card);
        user.superCards.remove(Json.str(card, "cardID"));
        return Json.of("cardID", Json.str(card, "cardID"), "state", "DELETED");
    }

    private static JsonElement modifySecurity(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        JsonObject card = superCard(user, Json.requireStr(body, "cardID"));
        JsonObject settings = Json.obj(card, "securitySettings");
        if (settings == null) {
            settings = new JsonObject();
            card.add("securitySettings", settings);
        }
        for (Map.Entry<String, JsonElement> entry : Json.requireObj(body, "securitySettings").entrySet()) {
            settings.add(entry.getKey(), entry.getValue());
        }
        return Json.of("cardID", Json.str(card, "cardID"), "securitySettings", settings);
    }

    static JsonObject superCard(State.User user, String cardId) throws ServiceException {
        JsonObject card = find(list(user, "superCardList"), "cardID", cardId);
        if (card == null) {
            throw ServiceException.notFound("Super card " + cardId);
        }
        return card;
    }

    /**
     * A new wallet secret for the owner's device, base64; the app keeps it to derive its payment
     * OTPs. The owner must be the session's user.
     */
    private static JsonElement setupWalletAuth(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        if (!user.jid.equals(Json.requireStr(body, "walletOwnerJID"))) {
            throw ServiceException.client("UnauthorizedException", "The wallet belongs to another user");
        }
        String secret = java.util.Base64.getEncoder().encodeToString(call.state.randomBytes(20));
        call.state.record("walletSecrets", Json.of("userID", user.id, "deviceID", Json.requireStr(body, "deviceID"),
                "secret", secret));
        return Json.of("secret", secret);
    }

    // Card programs

    private static JsonElement updateCardState(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        checkWalletId(user, body);
        setProgramState(user, Json.requireStr(body, "cardID"), Json.requireStr(body, "state"));
        return null;
    }

    /** All cards change or none. */
    private static JsonElement updateCardStates(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        checkWalletId(user, body);
        String state = Json.requireStr(body, "state");
        JsonArray cardIds = Json.arr(body, "cardIDs");
        if (cardIds == null) {
            throw ServiceException.badRequest("Missing field cardIDs");
        }
        for (JsonElement cardId : cardIds) {
            checkTransition(user, cardId.getAsString(), state);
        }
        for (JsonElement cardId : cardIds) {
            setProgramState(user, cardId.getAsString(), state);
        }
        return null;
    }

    private static void setProgramState(State.User user, String cardId, String state) throws ServiceException {
        checkTransition(user, cardId, state);
        findCardProgram(user, cardId).addProperty("state", state);
    }

    /** States are CardState names; a closed card stays closed. */
    private static void checkTransition(State.User user, String cardId, String state) throws ServiceException {
        if (!state.matches("ENABLED|DISABLED|CLOSED|BLOCKED")) {
            throw ServiceException.badRequest("Unknown card state " + state);
        }
        JsonObject program = findCardProgram(user, cardId);
        if (program == null) {
            throw ServiceException.notFound("Card " + cardId);
        }
        if ("CLOSED".equals(Json.str(program, "state")) && !"CLOSED".equals(state)) {
            throw ServiceException.client("CardClosedException", "Card " + cardId + " is closed");
        }
    }

    // SSC

    /**
     * configs maps each asked IFI id to its InstitutionConfig as a JSON string: the IFI config
     * collection's current item, so a change written to the collection is answered too.
     */
    private static JsonElement getIfiConfig(Call call) throws ServiceException {
        call.user();
        JsonObject configs = new JsonObject();
        JsonArray ifis = Json.arr(call.body(), "ifis");
        String collectionId = Json.str(Json.obj(call.state.seed, "collectionIds"), "ifiConfig");
        for (JsonElement ifi : ifis == null ? new JsonArray() : ifis) {
            JsonElement config = collectionId == null ? Json.obj(call.state.ifis, ifi.getAsString())
                    : call.state.collections.read(collectionId, ifi.getAsString());
            if (config != null) {
                configs.addProperty(ifi.getAsString(), config.toString());
            }
        }
        return Json.of("configs", configs);
    }

    /**
     * One payment instrument per super card of the wallet, with the card programs it may pay from
     * as associated items (the uniquingID WalletManager matches against card program ids).
     */
    private static JsonElement getPaymentInstruments(Call call) throws ServiceException {
        State.User user = call.user();
        JsonArray instruments = new JsonArray();
        for (JsonElement element : list(user, "superCardList")) {
            JsonObject card = element.getAsJsonObject();
            JsonArray items = new JsonArray();
            JsonArray allowed = Json.arr(card, "allowedCloudCards");
            for (JsonElement cardId : allowed == null ? new JsonArray() : allowed) {
                JsonObject program = findCardProgram(user, cardId.getAsString());
                if (program != null) {
                    items.add(Json.of("type", "CardProgram", "uniquingID", cardId.getAsString(),
                            "templateID", "cardProgramItem",
                            "data", Json.of("name", Json.str(program, "name"),
                                    "productType", Json.str(program, "productType"),
                                    // the list binds this data to the template's elements as it is
                                    "program", Json.of("label", Json.str(program, "name")))));
                }
            }
            JsonObject secrets = user.superCards.get(Json.str(card, "cardID"));
            instruments.add(Json.of("type", "SuperCard", "uniquingID", Json.str(card, "cardID"),
                    "ifi", Json.num(card, "ifi", 0), "crn", Json.str(card, "crn"),
                    "productType", Json.str(card, "productType"), "state", Json.str(card, "state"),
                    "templateID", "superCardInstrument", "associatedItems", items,
                    "data", Json.of("maskedPan", secrets == null ? null : maskedPan(Json.str(secrets, "cardNumber")),
                            "isPhysical", Json.bool(card, "isPhysical")),
                    "attrs", new JsonObject()));
        }
        return Json.of("paymentInstruments", instruments);
    }

    // Ledger

    /**
     * Newest first. before is a transaction id: only postings older than it; after is a
     * "yyyyMMddHHmmssSSS" time: only postings newer than it. The ledger must belong to the user.
     */
    private static JsonElement getTransactions(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        // The transactions screen names the ledger by the card id its link carries.
        String ledgerId = Json.requireStr(body, "ledgerID");
        JsonObject program = findCardProgram(user, ledgerId);
        State.Ledger ledger = call.state.requireLedger(program == null ? ledgerId : Json.str(program, "ledgerID"));
        if (!user.id.equals(ledger.owner)) {
            throw ServiceException.client("UnauthorizedException", "Ledger " + ledger.id + " is not the user's");
        }
        String before = Json.str(body, "before");
        long after = parseTime(Json.str(body, "after"));
        long count = Json.num(body, "count", 10);
        boolean oldestFirst = "OLDEST_FIRST".equals(Json.str(body, "order"));
        JsonArray page = new JsonArray();
        boolean olderThanCursor = before == null;
        for (int i = ledger.transactions.size() - 1; i >= 0; i--) {
            JsonObject txn = ledger.transactions.get(i);
            if (!olderThanCursor) {
                olderThanCursor = before.equals(Json.str(txn, "transactionID"));
                continue;
            }
            if (Json.num(txn, "timestamp", 0) > after && page.size() < count) {
                page.add(txn);
            }
        }
        if (oldestFirst) {
            JsonArray reversed = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) {
                reversed.add(page.get(i));
            }
            page = reversed;
        }
        return Json.of("ledgerID", ledger.id, "ledgerType", ledger.type, "currency", ledger.currency,
                "transactions", page);
    }

    private static long parseTime(String time) throws ServiceException {
        if (time == null) {
            return Long.MIN_VALUE;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw ServiceException.badRequest("after is not yyyyMMddHHmmssSSS");
        }
    }

    // Cloud cards

    /**
     * Issues a cash card of the IFI whose config carries the invite code: a new ledger and an
     * ENABLED "Cash" card program, then a "wallet.RefreshWallet" push. The same requestID issues
     * once.
     */
    private static JsonElement issueCashCard(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        String requestId = Json.requireStr(body, "requestID");
        String inviteCode = Json.requireStr(body, "inviteCode");
        for (JsonObject issue : call.state.records("cashCardIssues")) {
            if (requestId.equals(Json.str(issue, "requestID"))) {
                return null;
            }
        }
        String ifi = null;
        for (Map.Entry<String, JsonElement> entry : call.state.ifis.entrySet()) {
            if (inviteCode.equals(Json.str(entry.getValue().getAsJsonObject(), "inviteCode"))) {
                ifi = entry.getKey();
            }
        }
        if (ifi == null) {
            throw ServiceException.client("InvalidInviteCodeException", "Invite code is not valid");
        }
        for (JsonElement program : cardPrograms(user)) {
            if ("Cash".equalsIgnoreCase(Json.str(program.getAsJsonObject(), "productType"))
                    && ifi.equals(Json.str(program.getAsJsonObject(), "ifi"))) {
                throw ServiceException.client("CashCardAlreadyIssuedException", "The user has a cash card of this IFI");
            }
        }
        String currency = Json.str(Json.obj(call.state.ifis, ifi), "currency");
        State.Ledger ledger = new State.Ledger(call.state.newId("ledger"), "CASH",
                currency == null ? "PHP" : currency, user.id);
        call.state.ledgers.put(ledger.id, ledger);
        String cardId = call.state.newId("card");
        cardPrograms(user).add(Json.of("cardID", cardId, "cardProgramID", "cash-" + ifi, "ledgerID", ledger.id,
                "name", "Cash Card", "productType", "Cash", "state", "ENABLED", "ifi", Long.parseLong(ifi)));
        call.state.record("cashCardIssues", Json.of("requestID", requestId, "userID", user.id, "cardID", cardId));
        // The wallet gained a card: the app refetches it on this push (WalletManager's listener).
        call.state.pushToUser(user, WALLET, "wallet.RefreshWallet", new JsonObject());
        return null;
    }

    // Benefits

    private static JsonElement getUserConfig(Call call) throws ServiceException {
        State.User user = call.user();
        String cardId = Json.requireStr(call.body(), "cardID");
        JsonObject program = findCardProgram(user, cardId);
        if (program == null) {
            throw ServiceException.notFound("Card " + cardId);
        }
        JsonObject config = user.userConfigs.get(cardId);
        return Json.of("cardID", cardId, "cardType", Json.str(program, "productType"),
                "config", config == null ? new JsonObject() : config);
    }

    // Helpers

    static String maskedPan(String cardNumber) {
        if (cardNumber == null || cardNumber.length() < 10) {
            return cardNumber;
        }
        StringBuilder masked = new StringBuilder(cardNumber);
        for (int i = 6; i < cardNumber.length() - 4; i++) {
            masked.setCharAt(i, 'x');
        }
        return masked.toString();
    }

    static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** expiry is "MM/yy"; the app sends the last millisecond of that month in its own time zone. */
    private static boolean sameMonth(long expiresAt, String expiry) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/yy", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Calendar end = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            end.setTime(format.parse(expiry));
            end.add(java.util.Calendar.MONTH, 1);
            return Math.abs(end.getTimeInMillis() - 1 - expiresAt) <= TimeUnit.DAYS.toMillis(1);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
