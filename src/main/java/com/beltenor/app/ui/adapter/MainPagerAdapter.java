/*
 * Supplies the main pager with three fragments that are created once in the constructor and
 * returned by index. Their order fixes the page positions that MainActivity's constants refer to.
 */
package com.beltenor.app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beltenor.app.ui.fragment.AllStationsFragment;
import com.beltenor.app.ui.fragment.CurrentStationFragment;
import com.beltenor.app.ui.fragment.FavoriteStationsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        fillAdapter();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one, so the pager gets the same three
        // fragment objects on every call.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    private void addFragment(@NonNull Fragment fragment) {
        mFragments.add(fragment);
    }

    private void fillAdapter() {
        addFragment(new CurrentStationFragment()); // 0
        addFragment(new AllStationsFragment()); // 1
        addFragment(new FavoriteStationsFragment()); // 2
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager on each notifyDataSetChanged that every page has moved, so
        // it removes and re-adds them.
        return POSITION_NONE;
    }
}
