/*
 * register binds each service and method name to a handler through Services.add. Handlers take the
 * user and body from a Call, and several check the body's signatory first. They then change the
 * shared State: ledgers, payments, paymentRequests, receipts, collections and records. Push
 * payments, signed instructions, auto-captured pulls and paid requests all end in pay. pay posts
 * one DEBIT per Debit and one CREDIT of the full amount to the Payee under a single transaction
 * id, then stores the payment and its receipt. Without authorizations, chooseDebits picks one
 * enabled card program whose ledger covers the whole amount. createPullRequest stores a pending
 * request, which initiatePayment, payRequest or denyPayment later close.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the payment services behind the door, as the app's clients call them:
 * payments.service.example v1.0 (PaymentDoorClient), zms.service.example v1.0 (ZmsDoorClient),
 * voucher-php.example v1.0 (VoucherPhpClient), acs.service.example v1.0 (AcsService),
 * bank-details.service.example v1.0 (BankDetailsService) and address-allocator.service.example
 * v1.0 (AddressAllocationClient), address-resolution.service.example v1.0 (AddressResolutionClient)
 * and biller.service.example v1.0 (BillerService). A payment debits the payer's card program ledgers, credits the
 * payee's ledger under one transaction id, and answers with the PaymentReceipt the app reads; a
 * pull request reaches its payer as a "wallet.PaymentNotification" item of the payer's
 * "user_triggers.&lt;userID&gt;" collection, as AppTriggerHandler reads it.
 */
final class PaymentServices {
    private static final String PAYMENTS = "payments.service.example";
    private static final String ZMS = "zms.service.example";
    private static final String VOUCHER = "voucher-php.example";
    private static final String BANK_GATEWAY = "bankgateway.example";
    private static final long CODE_VALIDITY_MS = TimeUnit.MINUTES.toMillis(5);

    private PaymentServices() {
    }

    static void register() {
        Services.add(PAYMENTS, "1.0", "requestPushPayment", PaymentServices::requestPushPayment);
        Services.add(PAYMENTS, "1.0", "initiatePayment", PaymentServices::initiatePayment);
        Services.add(PAYMENTS, "1.0", "requestPayment", PaymentServices::requestPayment);
        Services.add(PAYMENTS, "1.0", "denyPayment", PaymentServices::denyPayment);
        Services.add(PAYMENTS, "1.0", "getPaymentInfo", PaymentServices::getPaymentInfo);
        Services.add(ZMS, "1.0", "requestPushPayment", PaymentServices::requestPushPayment);
        Services.add(ZMS, "1.0", "curateMerchant", PaymentServices::curateMerchant);
        Services.add(VOUCHER, "1.0", "generateCode", PaymentServices::generateCode);
        Services.add(VOUCHER, "1.0", "convertByApp", PaymentServices::convertByApp);
        Services.add("acs.service.example", "1.0", "submitOtp", PaymentServices::submitAcsOtp);
        Services.add("bank-details.service.example", "1.0", "getBanks",
                c -> {
                    c.user();
                    return Json.of("banks", c.state.banks);
                });
        Services.add("address-allocator.service.example", "1.0", "getAddressAllocation",
                PaymentServices::getAddressAllocation);
        Services.add("address-resolution.service.example", "1.0", "resolveShopID", PaymentServices::resolveShopId);
        Services.add("biller.service.example", "1.0", "submitBills", PaymentServices::submitBills);
    }

    /** Where a payment lands: a ledger and the party shown in receipts and postings. */
    private static final class Payee {
        final State.Ledger ledger;
        final JsonObject info;

        Payee(State.Ledger ledger, String name, String imageUrl, String type) {
            this.ledger = ledger;
            this.info = Json.of("name", name, "imageURL", imageUrl, "type", type);
        }
    }

    /** One debit of a payment: a card program ledger of the payer and the amount it pays. */
    private static final class Debit {
        final State.Ledger ledger;
        final JsonObject program;
        final long amount;

        Debit(State.Ledger ledger, JsonObject program, long amount) {
            this.ledger = ledger;
            this.program = program;
            this.amount = amount;
        }
    }

    // Push payments (pay a merchant or a user)

    /**
     * The session's user pays value[0] to paymentTo from a card program of the request's IFI
     * (and of the "cloudcard.productType" attribute's product, when given).
     */
    private static JsonElement requestPushPayment(Call call) throws ServiceException {
        State.User payer = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        return pushPayment(call.state, payer, body);
    }

    /** A push payment of payer, through the door or the payments gateway (RestServer). */
    static JsonElement pushPayment(State state, State.User payer, JsonObject body) throws ServiceException {
        long dueBy = Json.num(body, "dueBy", 0);
        if (dueBy != 0 && dueBy < System.currentTimeMillis()) {
            throw ServiceException.client("PaymentRequestExpiredException", "The payment request has expired");
        }
        JsonArray values = Json.arr(body, "value");
        if (values == null || values.size() == 0) {
            throw ServiceException.badRequest("Missing field value");
        }
        JsonObject value = values.get(0).getAsJsonObject();
        JsonObject attributes = orEmpty(Json.obj(body, "attributes"));
        List<Debit> debits = chooseDebits(state, payer, Json.num(value, "amount", 0),
                Json.str(value, "currency"), Json.num(body, "ifi", 0), Json.str(attributes, "cloudcard.productType"));
        String paymentTo = Json.requireStr(body, "paymentTo");
        return pay(state, payer, resolvePayee(state, paymentTo), paymentTo, value, debits,
                Json.str(body, "paymentRequestID"), Json.str(body, "towards"), attributes, null).get("receipt");
    }

    /**
     * A signed payment instruction: each authorization names the ledger it debits and the value
     * it pays; an instruction for a pending pull request pays that request. A repeated paymentID
     * answers the receipt of the first.
     */
    private static JsonElement initiatePayment(Call call) throws ServiceException {
        State.User payer = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        String paymentId = Json.requireStr(body, "paymentID");
        JsonObject earlier = call.state.payments.get(paymentId);
        if (earlier != null) {
            return earlier.get("paymentReceipt");
        }
        long validUntil = Json.num(body, "validUntil", 0);
        if (validUntil != 0 && validUntil < System.currentTimeMillis()) {
            throw ServiceException.client("PaymentInstructionExpiredException", "The payment instruction has expired");
        }
        JsonObject value = Json.requireObj(body, "value");
        long amount = Json.num(value, "amount", 0);
        String requestId = Json.str(body, "paymentRequestID");
        JsonObject request = requestId == null ? null : call.state.paymentRequests.get(requestId);
        if (request != null && !"PAYMENT_REQUESTED".equals(Json.str(request, "state"))) {
            throw ServiceException.client("PaymentRequestClosedException", "The payment request is " + Json.str(request, "state"));
        }
        List<Debit> debits = new ArrayList<>();
        JsonArray authorizations = Json.arr(body, "authorizations");
        if (authorizations == null || authorizations.size() == 0) {
            debits = chooseDebits(call.state, payer, amount, Json.str(value, "currency"), 0, null);
        } else {
            long total = 0;
            for (JsonElement element : authorizations) {
                JsonObject authorization = Json.obj(element.getAsJsonObject(), "authorization");
                String debitLedgerId = Json.str(authorization, "debitLedgerID");
                // A cash card payment names the card as its debit ledger (AuthorizationService's callers).
                for (JsonElement program : WalletServices.cardPrograms(payer)) {
                    if (debitLedgerId != null && debitLedgerId.equals(Json.str(program.getAsJsonObject(), "cardID"))) {
                        debitLedgerId = Json.str(program.getAsJsonObject(), "ledgerID");
                    }
                }
                State.Ledger ledger = call.state.requireLedger(debitLedgerId);
                JsonObject program = programOfLedger(payer, ledger.id);
                long part = Json.num(Json.obj(authorization, "value"), "amount", 0);
                checkDebit(ledger, program, payer, part);
                debits.add(new Debit(ledger, program, part));
                total += part;
            }
            if (total != amount) {
                throw ServiceException.client("InvalidAuthorizationException",
                        "Authorizations cover " + total + ", the payment is " + amount);
            }
        }
        String paymentTo = Json.requireStr(body, "paymentTo");
        JsonObject payment = pay(call.state, payer, resolvePayee(call.state, paymentTo), paymentTo, value, debits,
                requestId, Json.str(body, "towards"), orEmpty(Json.obj(body, "attributes")), paymentId);
        if (request != null) {
            request.addProperty("state", "PAYMENT_EFFECTED");
        }
        return payment.get("receipt");
    }

    /**
     * A pull request. From the user's own ZSA account ("&lt;userID&gt;@bankgateway.example", as
     * ZsaService sends it, with shouldAutoCapture) the money moves at once into the user's cash
     * card. Otherwise requestTo names the payer, who is asked through a payment notification.
     */
    private static JsonElement requestPayment(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        String requestFrom = Json.requireStr(body, "requestFrom");
        JsonArray values = Json.arr(body, "value");
        if (values == null || values.size() == 0) {
            throw ServiceException.badRequest("Missing field value");
        }
        JsonObject value = values.get(0).getAsJsonObject();
        JsonObject attributes = orEmpty(Json.obj(body, "attributes"));
        if ((user.id + "@" + BANK_GATEWAY).equals(requestFrom) && "true".equals(Json.str(attributes, "shouldAutoCapture"))) {
            State.Ledger bank = null;
            for (State.Ledger ledger : call.state.ledgers.values()) {
                if (user.id.equals(ledger.owner) && "BANK".equals(ledger.type)) {
                    bank = ledger;
                }
            }
            if (bank == null) {
                throw ServiceException.notFound("Bank account of the user");
            }
            long amount = Json.num(value, "amount", 0);
            if (amount <= 0 || bank.balance < amount) {
                throw ServiceException.insufficientBalance("The account cannot pay " + amount);
            }
            List<Debit> debits = new ArrayList<>();
            debits.add(new Debit(bank, null, amount));
            JsonObject cash = cashCard(user, Json.str(attributes, "zeta.bank.cardProgramID"));
            if (cash == null) {
                throw ServiceException.notFound("Cash card of the user");
            }
            JsonObject info = userInfo(user);
            Payee payee = new Payee(call.state.requireLedger(Json.str(cash, "ledgerID")), Json.str(info, "name"),
                    Json.str(info, "imageURL"), "ZETA_INDIVIDUAL");
            return pay(call.state, user, payee, user.jid, value, debits, Json.str(body, "paymentRequestID"),
                    Json.str(body, "towards"), attributes, null).get("receipt");
        }
        State.User payer = call.state.users.get(idOf(Json.requireStr(body, "requestTo")));
        if (payer == null) {
            payer = call.state.userByPhone(Json.str(body, "requestTo"));
        }
        if (payer == null) {
            throw ServiceException.client("PayerNotFoundException", "No user " + Json.str(body, "requestTo"));
        }
        JsonObject request = createPullRequest(call.state, payer, body);
        return receipt(call.state, "AUTHORIZATION", null, Json.str(request, "paymentRequestID"), value,
                requestFrom, payer.jid, Json.str(body, "towards"), attributes, new JsonArray(), new JsonArray(),
                userInfo(payer), userInfo(user));
    }

    /**
     * Records a pending pull request and writes the payment notification into the payer's user
     * triggers: the request, and a suggestion per enabled card program that can pay it; when the
     * payer's card programs together cannot cover it, an insufficient balance notice instead.
     */
    static JsonObject createPullRequest(State state, State.User payer, JsonObject request) {
        JsonObject stored = request.deepCopy();
        String requestId = Json.str(stored, "paymentRequestID");
        if (requestId == null) {
            requestId = state.newId("request");
            stored.addProperty("paymentRequestID", requestId);
        }
        if (Json.obj(stored, "attributes") == null) {
            stored.add("attributes", new JsonObject());
        }
        stored.addProperty("state", "PAYMENT_REQUESTED");
        stored.addProperty("payerID", payer.id);
        state.paymentRequests.put(requestId, stored);
        JsonObject value = Json.arr(stored, "value").get(0).getAsJsonObject();
        long remaining = Json.num(value, "amount", 0);
        JsonArray suggestions = new JsonArray();
        for (JsonElement element : WalletServices.cardPrograms(payer)) {
            JsonObject program = element.getAsJsonObject();
            State.Ledger ledger = state.ledgers.get(Json.str(program, "ledgerID"));
            if (ledger == null || !"ENABLED".equals(Json.str(program, "state"))) {
                continue;
            }
            long part = Math.min(remaining, Math.max(ledger.balance, 0));
            remaining -= part;
            suggestions.add(Json.of("cardProgramID", Json.str(program, "cardProgramID"), "cardID", Json.str(program, "cardID"),
                    "authorizationType", "ZETA_CARD", "value", Json.money(ledger.currency, part),
                    "programType", Json.str(program, "productType"), "allowedValue", Json.money(ledger.currency, ledger.balance),
                    "isOptional", false, "declaration", "", "balance", Json.money(ledger.currency, ledger.balance),
                    "productType", Json.str(program, "productType"), "ledgerID", ledger.id));
        }
        JsonObject request2 = stored.deepCopy();
        request2.remove("state");
        request2.remove("payerID");
        JsonObject trigger = Json.of("actionType", remaining > 0 ? "wallet.InsufficientBalance" : "wallet.PaymentNotification",
                "payload", Json.of("paymentRequest", request2, "suggestions", suggestions,
                        "attributes", Json.of("state", "PAYMENT_REQUESTED")));
        state.collections.write("user_triggers." + payer.id, requestId, trigger.toString(), false);
        return stored;
    }

    /**
     * Pays a pending pull request of the merchant, as the swipe authorisation of Pay with Zeta
     * does (RestServer's authViaSwipe): from the user's first card program that covers it.
     */
    static JsonObject payRequest(State state, State.User payer, String requestId, String merchantId)
            throws ServiceException {
        JsonObject request = state.paymentRequests.get(requestId);
        if (request == null || !payer.id.equals(Json.str(request, "payerID"))
                || merchantId != null && !merchantId.equals(Json.str(request, "requestFrom"))) {
            throw ServiceException.notFound("Payment request " + requestId);
        }
        if (!"PAYMENT_REQUESTED".equals(Json.str(request, "state"))) {
            throw ServiceException.client("PaymentRequestClosedException", "The payment request is " + Json.str(request, "state"));
        }
        JsonObject value = Json.arr(request, "value").get(0).getAsJsonObject();
        List<Debit> debits = chooseDebits(state, payer, Json.num(value, "amount", 0), Json.str(value, "currency"), 0, null);
        String paymentTo = Json.str(request, "requestFrom");
        JsonObject receipt = pay(state, payer, resolvePayee(state, paymentTo), paymentTo, value, debits, requestId,
                Json.str(request, "towards"), orEmpty(Json.obj(request, "attributes")), null).get("receipt").getAsJsonObject();
        request.addProperty("state", "PAYMENT_EFFECTED");
        return receipt;
    }

    /** The payer declines; the request closes and its notification says so. */
    private static JsonElement denyPayment(Call call) throws ServiceException {
        State.User payer = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        String requestId = Json.requireStr(body, "paymentRequestID");
        JsonObject request = call.state.paymentRequests.get(requestId);
        if (request == null || !payer.id.equals(Json.str(request, "payerID"))) {
            throw ServiceException.notFound("Payment request " + requestId);
        }
        if (!"PAYMENT_REQUESTED".equals(Json.str(request, "state"))) {
            throw ServiceException.client("PaymentRequestClosedException", "The payment request is " + Json.str(request, "state"));
        }
        request.addProperty("state", "PAYMENT_REQUEST_DECLINED");
        JsonElement trigger = call.state.collections.read("user_triggers." + payer.id, requestId);
        if (trigger != null) {
            Json.obj(Json.obj(trigger.getAsJsonObject(), "payload"), "attributes").addProperty("state", "CANCELED");
            call.state.collections.write("user_triggers." + payer.id, requestId, trigger.toString(), false);
        }
        return null;
    }

    /** The payment named by any of paymentID, receiptID or transactionCode, if payer or payee. */
    private static JsonElement getPaymentInfo(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        String paymentId = Json.str(body, "paymentID");
        String receiptId = Json.str(body, "receiptID");
        String code = Json.str(body, "transactionCode");
        for (JsonObject payment : call.state.payments.values()) {
            JsonObject receipt = Json.obj(payment, "paymentReceipt");
            boolean named = paymentId != null && paymentId.equals(Json.str(receipt, "paymentID"))
                    || receiptId != null && receiptId.equals(Json.str(receipt, "receiptID"))
                    || code != null && code.equals(Json.str(receipt, "transactionCode"));
            if (named && (user.id.equals(Json.str(payment, "payerID")) || user.id.equals(Json.str(payment, "payeeID")))) {
                JsonObject info = payment.deepCopy();
                info.remove("payerID");
                info.remove("payeeID");
                return info;
            }
        }
        throw ServiceException.notFound("Payment");
    }

    // The money movement

    /**
     * Debits, credits, and the payment's record: state, transitions, the receipts of its
     * authorization and of the payment. Returns the payment's receipt under "receipt".
     */
    private static JsonObject pay(State state, State.User payer, Payee payee, String paymentTo, JsonObject value,
                                  List<Debit> debits, String requestId, String towards, JsonObject attributes,
                                  String paymentId) throws ServiceException {
        long amount = Json.num(value, "amount", 0);
        if (amount <= 0) {
            throw ServiceException.badRequest("The amount must be above zero");
        }
        String id = paymentId == null ? state.newId("payment") : paymentId;
        String transactionId = state.newId("txn");
        long now = System.currentTimeMillis();
        JsonArray debitsJson = new JsonArray();
        for (Debit debit : debits) {
            state.post(debit.ledger, "DEBIT", debit.amount, transactionId, towards,
                    Json.of(payee.ledger.id, payee.info), Json.of("paymentID", id), now);
            debitsJson.add(Json.of("ledgerID", debit.ledger.id, "value", Json.money(debit.ledger.currency, debit.amount),
                    "cardID", debit.program == null ? null : Json.str(debit.program, "cardID"),
                    "cardProgramID", debit.program == null ? null : Json.str(debit.program, "cardProgramID"),
                    "productType", debit.program == null ? null : Json.str(debit.program, "productType")));
        }
        state.post(payee.ledger, "CREDIT", amount, transactionId, towards,
                Json.of(debits.get(0).ledger.id, userInfo(payer)), Json.of("paymentID", id), now);
        JsonArray creditsJson = new JsonArray();
        creditsJson.add(Json.of("ledgerID", payee.ledger.id, "value", value));
        JsonObject receipt = receipt(state, "PAYMENT", id, requestId, value, payer.jid, paymentTo, towards, attributes,
                debitsJson, creditsJson, userInfo(payer), payee.info);
        JsonObject transitions = Json.of("PAYMENT_REQUESTED", now, "PAYMENT_EFFECTED", now);
        JsonObject authorization = receipt(state, "AUTHORIZATION", id, requestId, value, payer.jid, paymentTo, towards,
                attributes, debitsJson, new JsonArray(), userInfo(payer), payee.info);
        JsonObject payment = Json.of("id", state.newNumericId(), "state", "PAYMENT_EFFECTED",
                "stateTransitions", transitions, "attributes", attributes, "authorizationReceipt", authorization,
                "paymentReceipt", receipt,
                "payee", payee.info, "payerID", payer.id, "payeeID", payee.ledger.owner);
        state.payments.put(id, payment);
        state.receipts.put(Json.str(receipt, "receiptID"), receipt);
        return Json.of("receipt", receipt);
    }

    /** As PaymentReceipt reads it; time is epoch milliseconds. */
    private static JsonObject receipt(State state, String type, String paymentId, String requestId, JsonObject value,
                                      String from, String to, String towards, JsonObject attributes, JsonArray debits,
                                      JsonArray credits, JsonObject payerInfo, JsonObject payeeInfo) {
        String code = String.format(Locale.US, "%012d", state.newNumericId());
        return Json.of("receiptType", type, "paymentID", paymentId, "paymentRequestID", requestId,
                "receiptID", state.newId("receipt"), "transactionCode", code,
                "transactionHash", WalletServices.sha256Hex(code + paymentId), "value", value,
                "paymentFrom", from, "paymentTo", to, "time", String.valueOf(System.currentTimeMillis()),
                "debits", debits, "credits", credits, "towards", towards, "attributes", attributes,
                "payerInfo", payerInfo, "payeeInfo", payeeInfo,
                "headers", Json.of("signatureJID", PAYMENTS, "receiver-role", "payer"));
    }

    /**
     * A merchant by shop id, a user by id, JID or phone (into their cash card), or a user's ZSA
     * account "&lt;userID&gt;@bankgateway.example".
     */
    private static Payee resolvePayee(State state, String paymentTo) throws ServiceException {
        JsonObject merchant = state.merchants.get(paymentTo);
        if (merchant == null) {
            merchant = state.merchants.get(idOf(paymentTo));
        }
        if (merchant != null) {
            return new Payee(state.requireLedger(Json.str(merchant, "ledgerID")), Json.str(merchant, "name"),
                    Json.str(merchant, "imageURL"), "MERCHANT");
        }
        State.User user = state.users.get(idOf(paymentTo));
        if (user == null) {
            user = state.userByPhone(paymentTo);
        }
        if (user != null) {
            boolean toBank = paymentTo.endsWith("@" + BANK_GATEWAY);
            for (State.Ledger ledger : state.ledgers.values()) {
                if (toBank && user.id.equals(ledger.owner) && "BANK".equals(ledger.type)) {
                    return new Payee(ledger, Json.str(Json.obj(user.profile, "name"), "firstName"), null, "BANK_ACCOUNT");
                }
            }
            JsonObject cash = cashCard(user, null);
            if (!toBank && cash != null) {
                JsonObject info = userInfo(user);
                return new Payee(state.requireLedger(Json.str(cash, "ledgerID")), Json.str(info, "name"),
                        Json.str(info, "imageURL"), "ZETA_INDIVIDUAL");
            }
        }
        for (State.Ledger ledger : state.ledgers.values()) {
            // A bank account is paid at "ba:<account number>/<IFSC>" (BankAccountPayee.getAccountIdentifier).
            if ("BANK".equals(ledger.type) && paymentTo.equals("ba:" + Json.str(ledger.details, "accountID") + "/"
                    + Json.str(ledger.details, "ifscCode"))) {
                State.User owner = state.users.get(ledger.owner);
                return new Payee(ledger, owner == null ? null : Json.str(Json.obj(owner.profile, "name"), "firstName"),
                        null, "BANK_ACCOUNT");
            }
        }
        throw ServiceException.client("PayeeNotFoundException", "No payee " + paymentTo);
    }

    /**
     * The first enabled card program of the payer (of the IFI and product when given) whose
     * ledger covers the whole amount.
     */
    private static List<Debit> chooseDebits(State state, State.User payer, long amount, String currency, long ifi,
                                            String productType) throws ServiceException {
        if (amount <= 0) {
            throw ServiceException.badRequest("The amount must be above zero");
        }
        for (JsonElement element : WalletServices.cardPrograms(payer)) {
            JsonObject program = element.getAsJsonObject();
            State.Ledger ledger = state.ledgers.get(Json.str(program, "ledgerID"));
            boolean fits = ledger != null && "ENABLED".equals(Json.str(program, "state"))
                    && (ifi == 0 || Json.num(program, "ifi", 0) == ifi)
                    && (productType == null || productType.equalsIgnoreCase(Json.str(program, "productType")))
                    && (currency == null || currency.equals(ledger.currency));
            if (fits && ledger.balance >= amount) {
                List<Debit> debits = new ArrayList<>();
                debits.add(new Debit(ledger, program, amount));
                return debits;
            }
        }
        throw ServiceException.insufficientBalance("No card can pay " + amount);
    }

    private static void checkDebit(State.Ledger ledger, JsonObject program, State.User payer, long amount)
            throws ServiceException {
        if (program == null || !payer.id.equals(ledger.owner)) {
            throw ServiceException.client("UnauthorizedException", "Ledger " + ledger.id + " is not the payer's");
        }
        if (!"ENABLED".equals(Json.str(program, "state"))) {
            throw ServiceException.client("CardNotEnabledException", "Card " + Json.str(program, "cardID") + " is not enabled");
        }
        if (amount <= 0 || ledger.balance < amount) {
            throw ServiceException.insufficientBalance("Ledger " + ledger.id + " cannot pay " + amount);
        }
    }

    private static JsonObject programOfLedger(State.User user, String ledgerId) {
        for (JsonElement program : WalletServices.cardPrograms(user)) {
            if (ledgerId.equals(Json.str(program.getAsJsonObject(), "ledgerID"))) {
                return program.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject cashCard(State.User user, String cardProgramId) {
        for (JsonElement element : WalletServices.cardPrograms(user)) {
            JsonObject program = element.getAsJsonObject();
            if ("Cash".equalsIgnoreCase(Json.str(program, "productType"))
                    && (cardProgramId == null || cardProgramId.equals(Json.str(program, "cardProgramID")))) {
                return program;
            }
        }
        return null;
    }

    static JsonObject userInfo(State.User user) {
        JsonObject name = Json.obj(user.profile, "name");
        String full = ((Json.str(name, "firstName") == null ? "" : Json.str(name, "firstName")) + " "
                + (Json.str(name, "lastName") == null ? "" : Json.str(name, "lastName"))).trim();
        return Json.of("name", full, "imageURL", Json.str(user.profile, "profilePicURL"), "type", "ZETA_INDIVIDUAL");
    }

    private static String idOf(String address) {
        int at = address == null ? -1 : address.indexOf('@');
        return at < 0 ? address : address.substring(0, at);
    }

    // ZMS, vouchers, ACS, addresses

    private static JsonElement curateMerchant(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        Json.requireStr(body, "mID");
        JsonObject curation = body.deepCopy();
        curation.addProperty("curatedBy", user.id);
        call.state.record("merchantCurations", curation);
        return null;
    }

    /**
     * A meal code for amount, valid five minutes (validity is its expiry time, as
     * BarcodeViewerActivity counts down to it); a meal card must cover the amount.
     */
    private static JsonElement generateCode(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        long amount = Json.num(body, "amount", 0);
        chooseDebits(call.state, user, amount, null, 0, "Meal");
        String code = String.format(Locale.US, "%08d%08d", call.state.newNumericId() % 100000000L,
                call.state.newNumericId() % 100000000L);
        long validity = System.currentTimeMillis() + CODE_VALIDITY_MS;
        call.state.record("zetaCodes", Json.of("zetaCode", code, "userID", user.id, "amount", amount, "validity", validity));
        return Json.of("zetaCode", code, "validity", validity);
    }

    /**
     * Redeems paper voucher codes (seed "vouchers") into the user's meal card: each code once.
     */
    private static JsonElement convertByApp(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        call.checkSignatory(body);
        JsonArray codes = Json.arr(body, "voucherCodes");
        if (codes == null || codes.size() == 0) {
            throw ServiceException.badRequest("Missing field voucherCodes");
        }
        JsonArray vouchers = Json.arr(call.state.seed, "vouchers");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement code : codes) {
            JsonObject voucher = null;
            for (JsonElement v : vouchers == null ? new JsonArray() : vouchers) {
                if (code.getAsString().equals(Json.str(v.getAsJsonObject(), "code"))) {
                    voucher = v.getAsJsonObject();
                }
            }
            if (voucher == null || Json.bool(voucher, "redeemed")) {
                throw ServiceException.client("InvalidVoucherException", "Voucher " + code.getAsString() + " cannot be converted");
            }
            found.add(voucher);
        }
        JsonObject meal = null;
        for (JsonElement program : WalletServices.cardPrograms(user)) {
            if ("Meal".equalsIgnoreCase(Json.str(program.getAsJsonObject(), "productType"))) {
                meal = program.getAsJsonObject();
            }
        }
        if (meal == null) {
            throw ServiceException.notFound("Meal card of the user");
        }
        State.Ledger ledger = call.state.requireLedger(Json.str(meal, "ledgerID"));
        long total = 0;
        for (JsonObject voucher : found) {
            voucher.addProperty("redeemed", true);
            long amount = Json.num(voucher, "amount", 0);
            total += amount;
            call.state.post(ledger, "CREDIT", amount, call.state.newId("txn"), "Mobile pass " + Json.str(voucher, "code"),
                    Json.of("voucher", Json.of("name", "Mobile meal pass")), null, System.currentTimeMillis());
        }
        return Json.of("cardID", Json.str(meal, "cardID"), "convertedCodes", codes,
                "value", Json.money(ledger.currency, total));
    }

    /**
     * Approves a pending online card transaction (seed "acsTransactions") with the code the
     * user's app derives from its wallet secret.
     */
    private static JsonElement submitAcsOtp(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        String transactionId = Json.requireStr(body, "transactionID");
        JsonArray pending = Json.arr(call.state.seed, "acsTransactions");
        for (JsonElement element : pending == null ? new JsonArray() : pending) {
            JsonObject transaction = element.getAsJsonObject();
            if (transactionId.equals(Json.str(transaction, "transactionID")) && user.id.equals(Json.str(transaction, "userID"))) {
                if (!isWalletOtp(call.state, user, Json.requireStr(body, "otp"))) {
                    throw ServiceException.client("InvalidOtpException", "The OTP does not match");
                }
                transaction.addProperty("state", "APPROVED");
                return null;
            }
        }
        throw ServiceException.notFound("Transaction " + transactionId);
    }

    /**
     * The code the app makes from a wallet secret given to the user (setupWalletAuth): four digits
     * of the HOTP (HMAC-SHA1, dynamic truncation) of "step" + user id + "step", step being the
     * start of the 2-minute window (the next one near its end), then a check digit.
     */
    private static boolean isWalletOtp(State state, State.User user, String otp) {
        long now = System.currentTimeMillis();
        for (JsonObject wallet : state.records("walletSecrets")) {
            for (long time : new long[] {now - 120_000L, now, now + 20_000L}) {
                String step = String.valueOf(time - time % 120_000L);
                try {
                    javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
                    mac.init(new javax.crypto.spec.SecretKeySpec(java.util.Base64.getDecoder()
                            .decode(Json.str(wallet, "secret")), "HmacSHA1"));
                    byte[] hash = mac.doFinal((step + user.id + step).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    int at = hash[hash.length - 1] & 0x0f;
                    int value = (hash[at] & 0x7f) << 24 | (hash[at + 1] & 0xff) << 16 | (hash[at + 2] & 0xff) << 8 | hash[at + 3] & 0xff;
                    if (user.id.equals(Json.str(wallet, "userID")) && otp.length() == 5
                            && otp.startsWith(String.format(Locale.ROOT, "%04d", value % 10000))) {
                        return true;
                    }
                } catch (java.security.GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    private static JsonElement getAddressAllocation(Call call) throws ServiceException {
        State.User user = call.user();
        if (!user.id.equals(Json.str(call.body(), "userID"))) {
            throw ServiceException.client("UnauthorizedException", "Addresses are given to their own user only");
        }
        return Json.of("address", user.id + "@" + PAYMENTS, "hotpLength", 6, "hotpValidityMs", 30000);
    }

    /** The business behind a shop id, as BusinessDetails reads it; its creditAddress is what payments go to. */
    private static JsonElement resolveShopId(Call call) throws ServiceException {
        call.user();
        String shopId = Json.requireStr(call.body(), "shopID");
        JsonObject merchant = call.state.merchants.get(shopId);
        if (merchant == null) {
            throw new ServiceException("AddressNotFoundException", "No shop " + shopId);
        }
        return Json.of("name", Json.str(merchant, "name"), "profilePicURL", Json.str(merchant, "imageURL"),
                "address", Json.str(merchant, "address"), "creditAddress", shopId,
                "isDisabled", Json.bool(merchant, "isDisabled"));
    }

    /**
     * A claim of bills against one of the user's cards: the bills must be files the user uploaded
     * to the locker. The claim is recorded as submitted; a repeated requestID is one claim.
     */
    private static JsonElement submitBills(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        String requestId = Json.requireStr(body, "requestID");
        for (JsonObject claim : call.state.records("billClaims")) {
            if (requestId.equals(Json.str(claim, "requestID"))) {
                return null;
            }
        }
        if (WalletServices.findCardProgram(user, Json.requireStr(body, "cardID")) == null) {
            throw ServiceException.notFound("Card " + Json.str(body, "cardID"));
        }
        if (Json.num(body, "amount", 0) <= 0) {
            throw ServiceException.badRequest("The amount must be above zero");
        }
        JsonArray urls = Json.arr(body, "billURLs");
        if (urls == null || urls.size() == 0) {
            throw ServiceException.badRequest("A claim needs at least one bill");
        }
        for (JsonElement url : urls) {
            boolean uploaded = false;
            for (JsonObject file : call.state.records("lockerFiles")) {
                uploaded |= user.id.equals(Json.str(file, "userID"))
                        && url.getAsString().endsWith("/locker/" + Json.str(file, "fileID"));
            }
            if (!uploaded) {
                throw ServiceException.client("InvalidBillException", "Bill " + url.getAsString() + " was not uploaded by the user");
            }
        }
        JsonObject claim = body.deepCopy();
        claim.addProperty("state", "SUBMITTED");
        claim.addProperty("userID", user.id);
        call.state.record("billClaims", claim);
        return null;
    }

    private static JsonObject orEmpty(JsonObject o) {
        return o == null ? new JsonObject() : o;
    }
}
