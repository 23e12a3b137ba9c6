/*
 * Checks a BharatQR payload string and extracts merchant details from it, all inside the
 * constructor. The final four characters must match a CRC-16 computed over everything before them.
 * The whole string, including the CRC record, is then split into tag-length-value records keyed by
 * their two-character tag. The records must include every mandatory tag and at least one of tags
 * 02–07. Tag 08 is split into IFSC and account number, and tags 59, 60 and 61 fill the remaining
 * fields. Each failure surfaces as BharatQrException, and the getters only read fields set by that
 * pass.
 */
package in.zeta.android.bharatqr;

import in.zeta.android.commons.util.StringUtils;

import timber.log.Timber;

public class BharatQrCode {

    private static final String BANK_IFSC_ACCOUNT_NUMBER_TAG = "08";
    private static final String MERCHANT_NAME_TAG = "59";
    private static final String MERCHANT_LOCATION_TAG = "60";
    private static final String MERCHANT_PINCODE_TAG = "61";
    private static final int TAG_FIELD_SIZE = 2;
    private static final int LENGTH_FIELD_SIZE = 2;
    private static final int CRC_LENGTH = 4;
    /**
     * Tag 63 is listed because parseTlvs walks the full string, so the CRC record itself ends up
     * in the map.
     */
    private static final String[] MANDATORY_TAGS = {"00", "08", "52", "53", "58", "59", "60", "61",
            "63"};
    private static final String[] MERCHANT_IDENTIFIER_TAGS = {"02", "03", "04", "05", "06", "07"};
    private static final int BANK_IFSC_SIZE = 11;
    /**
     * Keyed by tag, so a tag that appears twice keeps only its last value.
     */
    private android.support.v4.util.ArrayMap<String, BharatQrTlv> bharatQrTLVMap = new android.support.v4.util.ArrayMap<>();
    private String merchantBankAccountNumber;
    private String merchantBankIfsc;
    private String merchantName;
    private String merchantLocation;
    private String merchantPincode;

    public BharatQrCode(String qrData) throws BharatQrException {
        try {
            // Hashes the bytes of everything but the last four characters, using the platform
            // default charset; a payload shorter than four characters makes substring throw, which
            // is caught below.
            byte[] qrDataForCrc = qrData.substring(0, qrData.length() - CRC_LENGTH).getBytes();
            String crcValueFromQr = qrData.substring(qrData.length() - CRC_LENGTH);
            // %04x gives four zero-padded lowercase hex digits, e.g. 0x0a3f becomes "0a3f", and
            // equalsIgnoreCase lets a QR value of "0A3F" match it.
            String computedCrcValue = String.format("%04x", computeCrc16(qrDataForCrc));
            if (!StringUtils.isBlank(crcValueFromQr)
                    && !StringUtils.isBlank(computedCrcValue)
                    && crcValueFromQr.equalsIgnoreCase(computedCrcValue)) {
                parseTlvs(qrData);
            } else {
                throw new BharatQrException("Corrupt QR code. CRC does not match.");
            }
        } catch (StringIndexOutOfBoundsException e) {
            Timber.w(e, "Invalid QR code. Unable to get CRC");
            throw new BharatQrException("Invalid QR code. Unable to get CRC");
        }

    }

    /**
     * Computes CRC-16/CCITT-FALSE over the given bytes.
     */
    private static int computeCrc16(byte[] dataBytes) {
        int crc = 0xffff;
        for (int i = 0; i < dataBytes.length; i++) {
            // Swaps the two bytes of the running CRC, XORs in the next byte, and the three
            // shift-and-XOR steps below apply polynomial 0x1021 without a lookup table; the start
            // value is 0xffff and there is no final XOR.
            crc = ((crc << 8) | (crc >>> 8)) & 0xffff;
            crc ^= (dataBytes[i] & 0xff);
            crc ^= ((crc & 0xff) >> 4);
            crc ^= (crc << 12) & 0xffff;
            crc ^= ((crc & 0xff) << 5) & 0xffff;
        }
        crc &= 0xffff;
        return crc;
    }

    private void parseTlvs(String qrData) throws BharatQrException {
        int currIndex = 0;
        // Each record is a 2-character tag, a 2-digit decimal length, then that many characters.
        // For example, "5904ACME" gives tag 59 with value "ACME" and moves the index forward by 8.
        while (currIndex < qrData.length()) {
            try {
                String tag = qrData.substring(currIndex, currIndex + TAG_FIELD_SIZE);
                currIndex += TAG_FIELD_SIZE;
                String lengthField = qrData.substring(currIndex, currIndex + LENGTH_FIELD_SIZE);
                currIndex += LENGTH_FIELD_SIZE;
                int length = Integer.parseInt(lengthField);
                // A length that runs past the end of the string throws
                // StringIndexOutOfBoundsException, which is turned into BharatQrException.
                String value = qrData.substring(currIndex, currIndex + length);
                currIndex += length;
                bharatQrTLVMap.put(tag, new BharatQrTlv(tag, lengthField, value));
            } catch (StringIndexOutOfBoundsException e) {
                Timber.w(e, "String index out of bounds during parse");
                throw new BharatQrException("String index out of bounds during parse");
            } catch (NumberFormatException e) {
                Timber.w(e, "Invalid number format during parse");
                throw new BharatQrException("Invalid number format during parse");
            }
        }

        // Some basic checks for the fields needed
        validateMandatoryTags();

        // Validate merchant details
        validateMerchantDetails();

    }

    private void validateMandatoryTags() throws BharatQrException {
        for (String mandatoryTag : MANDATORY_TAGS) {
            if (!bharatQrTLVMap.containsKey(mandatoryTag)) {
                throw new BharatQrException("Tag " + mandatoryTag + "is mandatory");
            }
        }
        // Returns at the first merchant identifier tag found; reaching the throw below means none
        // of 02–07 was present.
        for (String merchantIdentifierTag : MERCHANT_IDENTIFIER_TAGS) {
            if (bharatQrTLVMap.containsKey(merchantIdentifierTag)) {
                return;
            }
        }
        throw new BharatQrException(
                "Atleast one of the merchant identifier tags(02-07) should be specified");
    }

    private void validateMerchantDetails() throws BharatQrException {
        // Tag 08 is guaranteed present because validateMandatoryTags runs first, so getTlv cannot
        // return null here.
        String bankIfscAndAccountNumber = getTlv(BANK_IFSC_ACCOUNT_NUMBER_TAG).value;

        // FORMAT: <IFSC11CHAR><BANK_ACC_NO>
        merchantBankAccountNumber = bankIfscAndAccountNumber.substring(BANK_IFSC_SIZE);
        // The first 11 characters are the IFSC and everything after them is the account number.
        merchantBankIfsc = bankIfscAndAccountNumber.substring(0, BANK_IFSC_SIZE);
        // Verify that IFSC is not just a bunch of zeros
        if (StringUtils.isBlank(merchantBankIfsc.replaceAll("0*", ""))) {
            throw new BharatQrException("Invalid IFSC!");
        }

        merchantName = getTlv(MERCHANT_NAME_TAG).value;
        merchantLocation = getTlv(MERCHANT_LOCATION_TAG).value;
        merchantPincode = getTlv(MERCHANT_PINCODE_TAG).value;

    }

    private BharatQrTlv getTlv(String tag) {
        return bharatQrTLVMap.get(tag);
    }

    public String getMerchantBankIfsc() {
        return merchantBankIfsc;
    }

    public String getMerchantBankAccountNumber() {
        return merchantBankAccountNumber;
    }

    public String getMerchantName() {
        return merchantName;
    }

}
