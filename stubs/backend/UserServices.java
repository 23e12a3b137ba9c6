package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Stands in for the user-side services behind the door, as the app's clients call them:
 * userservice.example v0.1 (UserRemoteRepository's @DoorApi UserService), gatekeeper.example
 * v1.0 (GatekeeperClient), sessions.service.example v1.0 (SessionsManagementClient) and
 * locker.service.example v1.0 (Locker).
 */
final class UserServices {
    private static final String USER_SERVICE = "userservice.example";

    private UserServices() {
    }

    static void register() {
        Services.add(USER_SERVICE, "0.1", "getProfile", UserServices::getProfile);
        Services.add(USER_SERVICE, "0.1", "addPublicKey", UserServices::addPublicKey);
        Services.add(USER_SERVICE, "0.1", "assignShopID", UserServices::assignShopId);
        Services.add(USER_SERVICE, "0.1", "getKyc", UserServices::getKyc);
        Services.add(USER_SERVICE, "0.1", "getKycV2", UserServices::getKyc);
        Services.add("gatekeeper.example", "1.0", "getListGKsWithResultV2", UserServices::getGatekeepers);
        Services.add("sessions.service.example", "1.0", "logoutCurrentSession", UserServices::logoutCurrentSession);
        Services.add("sessions.service.example", "1.0", "logoutAllSessions", UserServices::logoutAllSessions);
        Services.add("locker.service.example", "1.0", "uploadFile", UserServices::uploadFile);
    }

    /** The profile of the session's own user, with the verified phone number it signed in with. */
    private static JsonElement getProfile(Call call) throws ServiceException {
        State.User user = call.user();
        String jid = Json.requireStr(call.body(), "userJID");
        if (!jid.equals(user.jid)) {
            throw ServiceException.client("UnauthorizedException", "Only the user's own profile is served");
        }
        return profileOf(user);
    }

    static JsonObject profileOf(State.User user) {
        JsonObject profile = user.profile.deepCopy();
        JsonArray phones = new JsonArray();
        phones.add(Json.of("phoneNumber", user.phone, "isVerified", true));
        profile.add("phoneNumbers", phones);
        return profile;
    }

    /** Certifies the client key in the request's certificate for the session's user. */
    private static JsonElement addPublicKey(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject certificate = Json.requireObj(call.body(), "certificate");
        String publicKey = Json.requireStr(certificate, "base64EncodedPublicKey");
        try {
            Base64.getDecoder().decode(publicKey);
        } catch (IllegalArgumentException e) {
            throw ServiceException.badRequest("base64EncodedPublicKey is not base64");
        }
        user.publicKey = publicKey;
        return SignIn.certify(user, publicKey);
    }

    /**
     * A shop id (six digits, as the app takes them) lets others pay the user by it (into the
     * user's cash card); a user keeps the first one assigned.
     */
    private static JsonElement assignShopId(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        if (!user.id.equals(Json.str(body, "userID"))) {
            throw ServiceException.client("UnauthorizedException", "A shop id is assigned to its own user only");
        }
        String shopId = Json.str(user.profile, "shopID");
        if (shopId == null) {
            JsonObject cash = null;
            for (JsonElement program : WalletServices.cardPrograms(user)) {
                if ("Cash".equalsIgnoreCase(Json.str(program.getAsJsonObject(), "productType"))) {
                    cash = program.getAsJsonObject();
                }
            }
            if (cash == null) {
                throw ServiceException.client("CashCardRequiredException", "A shop id needs a cash card to be paid into");
            }
            shopId = String.valueOf(call.state.newNumericId() % 900000L + 100000L);
            user.profile.addProperty("shopID", shopId);
            JsonObject info = PaymentServices.userInfo(user);
            call.state.merchants.put(shopId, Json.of("shopID", shopId, "name", Json.str(info, "name"),
                    "ledgerID", Json.str(cash, "ledgerID"), "latitude", body.get("latitude"),
                    "longitude", body.get("longitude"), "shopType", Json.str(body, "shopType")));
        }
        return Json.of("shopID", shopId);
    }

    private static JsonElement getKyc(Call call) throws ServiceException {
        State.User user = call.user();
        if (!user.id.equals(Json.str(call.body(), "userID"))) {
            throw ServiceException.client("UnauthorizedException", "KYC is served to its own user only");
        }
        return user.kyc;
    }

    /** The list's gatekeepers with their values; a list the seed does not name gets its "default" list. */
    private static JsonElement getGatekeepers(Call call) throws ServiceException {
        call.user();
        String listId = Json.requireStr(call.body(), "listID");
        JsonObject results = Json.obj(call.state.gatekeepers, listId);
        if (results == null) {
            results = Json.obj(call.state.gatekeepers, "default");
        }
        return Json.of("listID", listId, "GKsWithResults", results == null ? new JsonObject() : results);
    }

    private static JsonElement logoutCurrentSession(Call call) throws ServiceException {
        State.User user = call.user();
        call.state.endSession(call.session);
        call.state.record("logouts", Json.of("userID", user.id, "allSessions", false));
        return new JsonObject();
    }

    /** The request carries the session's token, as the app's SessionsManagementClient sends it. */
    private static JsonElement logoutAllSessions(Call call) throws ServiceException {
        State.User user = call.user();
        if (!call.session.token.equals(Json.requireStr(call.body(), "authToken"))) {
            throw ServiceException.client("InvalidAuthTokenException", "authToken is not the session's");
        }
        call.state.endAllSessions(user);
        call.state.record("logouts", Json.of("userID", user.id, "allSessions", true));
        return new JsonObject();
    }

    /** Stores the file; its url is served by the REST side under locker/. */
    private static JsonElement uploadFile(Call call) throws ServiceException {
        State.User user = call.user();
        JsonObject body = call.body();
        String content = Json.requireStr(body, "content");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(content);
        } catch (IllegalArgumentException e) {
            throw ServiceException.badRequest("content is not base64");
        }
        String fileId = call.state.newId("file");
        call.state.record("lockerFiles", Json.of("fileID", fileId, "userID", user.id,
                "fileName", Json.str(body, "fileName"), "mimeType", Json.str(body, "mimeType"), "content", content));
        return Json.of("url", call.state.httpBase + "locker/" + fileId, "fileID", fileId, "size", bytes.length);
    }
}
