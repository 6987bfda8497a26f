/*
 * Serves a fixed list of fragments as pager pages: the count is the list size and each position
 * returns its fragment. A null list becomes empty, giving zero pages.
 */
package photo.dkiqt.paiban.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import photo.dkiqt.paiban.base.BaseFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private List<? extends BaseFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list, or one whose size differs from the fragment count, falls back to the
        // FragmentPagerAdapter default.
        if (titles == null || titles.size() != fragments.size()) {
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }

}
