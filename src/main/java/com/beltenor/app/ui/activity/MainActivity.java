/*
 * Hosts three station pages in a ViewPager and opens on the all-stations page. Bus events posted
 * elsewhere switch the pager to the current-station page or back to all stations, through the
 * base-class registration. The position constants must match the order in which MainPagerAdapter
 * adds its fragments.
 */
package com.beltenor.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltenor.app.R;
import com.beltenor.app.data.eventbus.ShowAllStationEventEvent;
import com.beltenor.app.data.eventbus.ShowPlayerEvent;
import com.beltenor.app.ui.adapter.MainPagerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    public static final int POSITION_CURRENT_STATION = 0;
    public static final int POSITION_ALL_STATIONS = 1;
    public static final int POSITION_FAVORITE_STATIONS = 2;

    @BindView(R.id.view_pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupPager();
    }

    private void setupPager() {
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count, 3, so none of the pages is torn down when the user
        // swipes away from it.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        // Set after the adapter is attached, since selecting an item needs pages to choose from.
        pager.setCurrentItem(POSITION_ALL_STATIONS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlayerEvent(ShowPlayerEvent event) {
        pager.setCurrentItem(POSITION_CURRENT_STATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAllStationEventEvent(ShowAllStationEventEvent event) {
        pager.setCurrentItem(POSITION_ALL_STATIONS);
    }
}
