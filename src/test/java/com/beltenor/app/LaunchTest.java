/*
 * Checks the state right after launch: three pages, the pager on page 1, the radio service bound,
 * and the image loader initialized by App.onCreate.
 */
package com.beltenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.beltenor.app.helper.RadioManager;
import com.beltenor.app.ui.fragment.AllStationsFragment;
import com.beltenor.app.ui.fragment.CurrentStationFragment;
import com.beltenor.app.ui.fragment.FavoriteStationsFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void opensOnAllStationsOfThreePagesWithTheServiceBound() throws Exception {
        ViewPager pager = launch().findViewById(R.id.view_pager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();

        // The pages in order are current station, all stations and favorites.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof CurrentStationFragment);
        assertTrue(adapter.getItem(1) instanceof AllStationsFragment);
        assertTrue(adapter.getItem(2) instanceof FavoriteStationsFragment);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(RadioManager.get().isRadioServiceBound());
        // Nothing plays at launch: either no station has been chosen yet or the chosen one is not
        // playing. Because of the short-circuit, isPlaying() is only called when there is a
        // station.
        assertTrue(service().getStation() == null || !service().isPlaying());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
