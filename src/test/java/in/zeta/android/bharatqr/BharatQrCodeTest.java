/*
 * Checks BharatQrCode's constructor on CODE and variants of it. A code whose CRC matches yields
 * the merchant's IFSC, account number and name. A corrupted code, a code too short to hold a CRC,
 * one with no merchant identifier and one with an all-zero IFSC each throw BharatQrException with
 * its own message.
 */
package in.zeta.android.bharatqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class BharatQrCodeTest {

    // Tags 00, 02, 08 (IFSC HDFC0000123 + account 50100012345), 52, 53, 58, 59, 60, 61, then 63 with
    // the CRC-16/CCITT-FALSE of everything before it, in upper case as printed codes carry it.
    private static final String CODE = "000201021644038478002027060822HDFC000012350100012345"
            + "5204581253033565802IN5908ABC Cafe6006Mumbai610640000163043D56";

    @Test
    public void readsTheMerchantsBankAccountFromACodeWhoseCrcMatches() throws BharatQrException {
        BharatQrCode code = new BharatQrCode(CODE);

        assertEquals("HDFC0000123", code.getMerchantBankIfsc());
        assertEquals("50100012345", code.getMerchantBankAccountNumber());
        assertEquals("ABC Cafe", code.getMerchantName());
    }

    @Test
    public void refusesACorruptedCodeAndCodesMissingWhatAPaymentNeeds() {
        // One changed letter leaves tag 63 as it was, so the CRC recomputed over the altered data
        // no longer matches it.
        assertRefused(CODE.replace("ABC Cafe", "ABD Cafe"), "Corrupt QR code. CRC does not match.");
        assertRefused("D56", "Invalid QR code. Unable to get CRC");
        // Valid CRCs, but no merchant identifier (tags 02-07), or an IFSC of zeros only.
        assertRefused("0002010822HDFC000012350100012345"
                        + "5204581253033565802IN5908ABC Cafe6006Mumbai610640000163047A7F",
                "Atleast one of the merchant identifier tags(02-07) should be specified");
        assertRefused("000201021644038478002027060822000000000005010001234552045812"
                + "53033565802IN5908ABC Cafe6006Mumbai61064000016304F803", "Invalid IFSC!");
    }

    /**
     * fail throws an AssertionError, which the catch for BharatQrException does not take, so an
     * accepted code fails the test instead of passing silently.
     */
    private static void assertRefused(String qrData, String message) {
        try {
            new BharatQrCode(qrData);
            fail("accepted " + qrData);
        } catch (BharatQrException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}
