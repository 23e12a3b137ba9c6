package in.zeta.apollo.widgets.ui.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list of fragments that is filled with addFragment and emptied with clearFragments.
 * Call notifyDataSetChanged after changing the list.
 */
public class ZetaPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public ZetaPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void clearFragments() {
        fragments.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages are rebuilt on every change, since the fragment list can be replaced as a whole.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
