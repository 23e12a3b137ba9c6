package in.apollo.android.ui.fragment;

import android.support.v4.app.t;

/**
 * An empty fragment view.
 */

public class DefaultFragment extends t {

}
