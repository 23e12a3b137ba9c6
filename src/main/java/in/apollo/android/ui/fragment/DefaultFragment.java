package in.apollo.android.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * An empty fragment view.
 */

public class DefaultFragment extends Fragment {

}
