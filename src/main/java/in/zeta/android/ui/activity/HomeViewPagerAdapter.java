/*
 * Supplies the home screen pager with one fragment per added tab and tracks which of those
 * fragments are live. Tabs are appended with addTab. The pager then calls getCount and getItem to
 * build fragments, instantiateItem records each one in a position-keyed SparseArray, and
 * destroyItem removes it unless its tab is in tabsToCache. getItemPosition and
 * getRegisteredFragment both read that same array.
 */
package in.zeta.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

class HomeViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<HomeActivity.HomeTab> homeTabs = new ArrayList<>();
    private final List<HomeActivity.HomeTab> tabsToCache;
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    HomeViewPagerAdapter(FragmentManager fragmentManager, List<HomeActivity.HomeTab> tabsToCache) {
        super(fragmentManager);
        this.tabsToCache = tabsToCache;
    }

    List<HomeActivity.HomeTab> getHomeTabs() {
        return homeTabs;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Reflective creation needs the tab class to have an accessible no-argument
            // constructor. A null args Bundle is replaced by an empty one, so the fragment always
            // has arguments.
            Fragment fragment = homeTabs.get(position).clazz.newInstance();
            Bundle args = homeTabs.get(position).getArgs();
            fragment.setArguments(args == null ? new Bundle() : args);
            return fragment;
        } catch (InstantiationException exception) {
            Timber.w(exception, "Could not instantiate HomeActivity - " + homeTabs.get(position).clazz.getSimpleName());
        } catch (IllegalAccessException exception) {
            Timber.w(exception, "Illegal access in HomeActivity - " + homeTabs.get(position).clazz.getSimpleName());
        }
        // Reached only after one of the two catches has logged a warning, so a tab that cannot be
        // created always ends in this exception rather than a null return.
        throw new RuntimeException("Cannot get item from HomeViewPagerAdapter");
    }

    @Override
    public int getCount() {
        return homeTabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cached tabs skip both the registry removal and the superclass destroy, so their fragment
        // stays in place and can still be found by position.
        if (!tabsToCache.contains(homeTabs.get(position))) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, a fragment registered under key 3 yields 3. An unregistered fragment gives
        // index -1, then pos -1, and the pager is told to drop it.
        int index = registeredFragments.indexOfValue((Fragment) object);
        int pos = index < 0 ? -1 : registeredFragments.keyAt(index);
        // -2 is the pager's POSITION_NONE
        return pos == -1 ? -2 : pos;
    }

    //Returns the fragment for the position (if instantiated)
    Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    /**
     * Only appends to the list. The pager sees the new count after notifyDataSetChanged is called.
     */
    void addTab(HomeActivity.HomeTab homeTab) {
        homeTabs.add(homeTab);
    }
}
