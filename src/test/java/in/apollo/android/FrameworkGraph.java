package in.apollo.android;

import android.app.Application;

import com.datatheorem.android.trustkit.TrustKit;
import com.google.gson.Gson;

import in.apollo.android.config.ApolloConfig;
import in.apollo.android.di.AppComponent;
import in.apollo.android.n.ApolloSdkConfig;

import java.io.IOException;
import java.io.InputStreamReader;

import org.robolectric.RuntimeEnvironment;

/**
 * The framework's graph as the app builds it on launch: TrustKit set up from the network security
 * config, then FinderApplication's components over the SDK config asset and a release build's
 * ApolloConfig, registered with the ServiceLocator. Start the backend stand-in first where the
 * door is used (it reads its address).
 */
public final class FrameworkGraph {

    private FrameworkGraph() {
    }

    public static AppComponent build() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        try {
            TrustKit.getInstance();
        } catch (IllegalStateException notYetSetUp) {
            TrustKit.initializeWithNetworkSecurityConfiguration(application);
        }
        ApolloSdkConfig sdkConfig;
        try (InputStreamReader reader = new InputStreamReader(application.getAssets().open("apollo_sdk_config.json"))) {
            sdkConfig = new Gson().fromJson(reader, ApolloSdkConfig.class);
        }
        FinderApplication.getInstance().initComponents(new ApolloApplicationContext(application, sdkConfig,
                new ApolloConfig.Builder().setTestMode(false).setDebugMode(false).build()));
        return FinderApplication.getInstance().getAppComponent();
    }
}
