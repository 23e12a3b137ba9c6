/*
 * Checked exception carrying a message, used to report QR payloads that fail CRC, parsing or
 * validation.
 */
package in.zeta.android.bharatqr;

public class BharatQrException extends Exception {

    public BharatQrException(String message) {
        super(message);
    }
}
