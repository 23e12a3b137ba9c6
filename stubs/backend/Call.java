package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One door request to the stand-in backend (see Backend): the address, version, method and
 * payload as the app's Request2 carries them, and the session of the connection it came on. An
 * address "x@service" names resource x of that service (a collection, a wallet owner).
 */
final class Call {
    final State state;
    final DoorServer.Connection connection;
    final State.Session session;
    final String to;
    final String service;
    final String resource;
    final String version;
    final String method;
    final JsonElement payload;
    final String requestId;

    Call(State state, DoorServer.Connection connection, State.Session session, String to,
         String version, String method, JsonElement payload, String requestId) {
        this.state = state;
        this.connection = connection;
        this.session = session;
        this.to = to;
        int at = to == null ? -1 : to.lastIndexOf('@');
        this.service = at < 0 ? to : to.substring(at + 1);
        this.resource = at < 0 ? null : to.substring(0, at);
        this.version = version;
        this.method = method;
        this.payload = payload;
        this.requestId = requestId;
    }

    /** The request's payload; a request without an object payload is a bad request. */
    JsonObject body() throws ServiceException {
        if (payload == null || !payload.isJsonObject()) {
            throw ServiceException.badRequest(method + " needs an object payload");
        }
        return payload.getAsJsonObject();
    }

    /** The signed-in user of this connection; services refuse requests before door auth. */
    State.User user() throws ServiceException {
        if (session == null || !state.isLive(session)) {
            throw new ServiceException("UnauthenticatedRequestException",
                    "Door session is not authenticated");
        }
        return session.user;
    }

    /**
     * A signed payload must name the session's user as its signatory (headers.signatoryJID, as
     * SignablePayload.sign sets it; VoucherService signs with the user id, the others with the
     * JID); payloads sent unsigned pass.
     */
    void checkSignatory(JsonObject body) throws ServiceException {
        String signatory = Json.str(Json.obj(body, "headers"), "signatoryJID");
        if (signatory != null && !signatory.equals(user().jid) && !signatory.equals(user().id)) {
            throw ServiceException.client("InvalidSignatoryException",
                    "Payload is signed by " + signatory + ", not by the session's user");
        }
    }

    /** Sends one fragment of the answer; the handler's return value is the final response. */
    void fragment(JsonElement fragment) {
        connection.sendFragment(to, requestId, fragment);
    }
}
