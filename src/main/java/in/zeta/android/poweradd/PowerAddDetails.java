package in.zeta.android.poweradd;

import com.google.gson.annotations.SerializedName;

/**
 * The scripts that drive one bank's OTP page (ACS page) during add money, so the app can fill
 * the OTP itself: set up the page, choose OTP or PIN, submit an OTP and ask for a new one. Each
 * is JavaScript run in the payment web view; processOtp is the name of a function taking the OTP.
 */
public class PowerAddDetails {

    @SerializedName("urlPattern")
    String urlPattern;

    @SerializedName("init")
    public String init;

    @SerializedName("processOtp")
    public String processOtp;

    @SerializedName("resendOtp")
    public String resendOtp;

    @SerializedName("selectOtp")
    public String selectOtp;

    @SerializedName("selectPin")
    public String selectPin;
}
