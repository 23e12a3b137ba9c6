package in.zeta.apollo.widgets.deeplink;

import android.support.v4.app.Fragment;

/**
 * What a deep link opens inside a host screen: each call builds a new fragment for it.
 */
public interface DeeplinkWidget {

    Fragment createFragment();
}
