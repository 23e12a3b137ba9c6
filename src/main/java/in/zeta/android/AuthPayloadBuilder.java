package in.zeta.android;

import com.google.common.base.Charsets;

/**
 * The content a payment authorization is computed over with the wallet secret: the request id,
 * its validity (epoch ms), the payee and the amount in minor units, joined by '|'. For example
 * ("r1", 1700000000000, "shop@zeta", 12550) gives "r1|1700000000000|shop@zeta|12550".
 */
public class AuthPayloadBuilder {

    private AuthPayloadBuilder() {
    }

    public static byte[] build(String requestId, long validUntil, String paymentTo, long amount) {
        return (requestId + "|" + validUntil + "|" + paymentTo + "|" + amount).getBytes(Charsets.UTF_8);
    }
}
