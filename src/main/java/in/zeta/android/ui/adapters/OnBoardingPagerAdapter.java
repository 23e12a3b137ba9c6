/*
 * Supplies a view pager with one onboarding fragment per page of an ordered list that is set after
 * construction. Each position maps to the page at the same index, and the list size is the page
 * count.
 */
package in.zeta.android.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.zeta.android.onboarding.OnboardingPage;
import in.zeta.android.ui.fragments.OnBoardingTourFragment;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    private List<OnboardingPage> orderedAppTourScreens = new ArrayList<>();

    public OnBoardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the given list as is, with no copy. Until this is called the list is empty and
     * getCount returns 0. Per the PagerAdapter contract, the pager only sees a new count after
     * notifyDataSetChanged.
     */
    public void setOrderedAppTourScreens(List<OnboardingPage> orderedAppTourScreens) {
        this.orderedAppTourScreens = orderedAppTourScreens;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the template id and template data at this index.
        return OnBoardingTourFragment.newInstance(position, orderedAppTourScreens.get(position).getTemplateId(), orderedAppTourScreens.get(position).getTemplateData());
    }

    @Override
    public int getCount() {
        return orderedAppTourScreens.size();
    }
}
