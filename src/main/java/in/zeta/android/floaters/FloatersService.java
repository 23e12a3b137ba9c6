package in.zeta.android.floaters;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import in.zeta.android.FloatersComponentProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Inject;

/**
 * The service the floaters run in, outside any activity. It takes its members from the floaters
 * component that the application holds.
 */
public class FloatersService extends Service {
    @Inject FloaterConnector floaterConnector;
    @Inject ZetaAnalyticsManager zetaAnalyticsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ((FloatersComponentProvider) getApplication()).getFloatersComponent().inject(this);
    }

    /**
     * Started only; no client binds to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
