/*
 * Envelope for a frame: a PacketType plus whichever of request, response, auth info or error that
 * type uses, with the rest left null. Factory methods build the request, auth and start kinds. The
 * shared PING, PONG and TIME_SYNC constants carry only a type. The nested PacketType maps each
 * kind to its wire key, and PacketTypeAdapter reads and writes that key as a plain string.
 */
package in.zeta.apollo.door.model;

import com.google.common.base.Objects;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

public final class Packet {

    /**
     * These instances are shared across callers, yet their message and epochTime fields are still
     * mutable, so a write to one is seen by every user of that constant.
     */
    public static final Packet PONG = new Packet(PacketType.PONG, null, null, null, null);
    public static final Packet PING = new Packet(PacketType.PING, null, null, null, null);
    public static final Packet TIME_SYNC = new Packet(PacketType.TIME_SYNC, null, null, null, null);

    public final PacketType type;
    public final RequestData requestData;
    public final ResponseData responseData;
    public final AuthInfo authInfo;
    public final ServerError error;
    /**
     * message and epochTime are the only non-final fields; no constructor or factory sets them.
     */
    public Message message;
    public long epochTime;

    public Packet(
            PacketType type, RequestData requestData, ResponseData responseData, AuthInfo authInfo, ServerError error) {
        this.type = type;
        this.requestData = requestData;
        this.responseData = responseData;
        this.authInfo = authInfo;
        this.error = error;
    }

    public static Packet forRequest(RequestData request) {
        return new Packet(PacketType.REQUEST, request, null, null, null);
    }

    public static Packet forAuth(AuthInfo authInfo) {
        return new Packet(PacketType.AUTH, null, null, authInfo, null);
    }

    /**
     * A START packet carries just a payload, wrapped in a RequestData with a fresh random request
     * ID and null to, version and method.
     */
    public static Packet forStart(JsonElement payload) {
        return new Packet(PacketType.START, Request2.fromPayload(payload), null, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Packet packet = (Packet) o;
        // equals also compares message while hashCode leaves it out, which still keeps equal
        // packets hashing alike; epochTime is in neither.
        return Objects.equal(type, packet.type) &&
                Objects.equal(requestData, packet.requestData) &&
                Objects.equal(responseData, packet.responseData) &&
                Objects.equal(authInfo, packet.authInfo) &&
                Objects.equal(error, packet.error) &&
                Objects.equal(message, packet.message);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type, requestData, responseData, authInfo, error);
    }

    @Override
    public String toString() {
        return "Packet{" +
                "type=" + type +
                ", requestData=" + requestData +
                ", responseData=" + responseData +
                ", message=" + message +
                ", authInfo=" + authInfo +
                ", error=" + error +
                '}';
    }

    @JsonAdapter(PacketTypeAdapter.class)
    public enum PacketType {
        START("start"),
        PING("ping"),
        PONG("pong"),
        REQUEST("request"),
        RESPONSE("response"),
        MESSAGE("message"),
        ERROR("error"),
        AUTH("auth"),
        AUTH_SUCCESS("authSuccess"),
        AUTH_FAILURE("authFailure"),
        CONFIGURE("configure"),
        TIME_SYNC("timeSync"),
        TIME_SYNC_RESPONSE("timeSyncResponse"),
        UNKNOWN("unknown");

        private String key;

        PacketType(String key) {
            this.key = key;
        }

        /**
         * Linear search over the values; an unmatched or null key returns UNKNOWN instead of
         * failing.
         */
        static PacketType fromKey(String key) {
            for (PacketType type : PacketType.values()) {
                if (type.key.equals(key)) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        /**
         * Returns the wire key, for example "authSuccess" for AUTH_SUCCESS; PacketTypeAdapter
         * writes this string.
         */
        @Override
        public String toString() {
            return key;
        }
    }
}
