package in.zeta.android.bharatqr;

/**
 * One tag-length-value field of a BharatQR payload, e.g. tag "59", length "08", value "ABC Cafe".
 */
class BharatQrTlv {

    final String tag;
    final String length;
    final String value;

    BharatQrTlv(String tag, String length, String value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }
}
