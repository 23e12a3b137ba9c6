package in.zeta.android.commons.util.retrofit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client the app's REST clients share.
 */
public class RetrofitComponent {

    private final OkHttpClient okHttpClient;

    public RetrofitComponent(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
