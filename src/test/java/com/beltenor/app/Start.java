package com.beltenor.app;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltenor.app.ui.adapter.MainPagerAdapter;
import com.beltenor.app.ui.adapter.StationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The app's start, as the README runs it: App, then the manifest's launcher activity, against
 * the store that store.url names. It prints what the pages show.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        ViewPager pager = launch().findViewById(R.id.view_pager);
        MainPagerAdapter pages = (MainPagerAdapter) pager.getAdapter();
        View allStations = pages.getItem(1).getView();
        View favorites = pages.getItem(2).getView();
        waitFor(() -> grid(allStations).getItemCount() > 0
                || allStations.findViewById(R.id.no_results).getVisibility() == View.VISIBLE);
        System.out.println("Store: " + System.getProperty("store.url"));
        System.out.println("Opened on page " + pager.getCurrentItem() + " (all stations) of " + pages.getCount());
        System.out.println("All stations: " + names(allStations));
        System.out.println("Favorites: " + names(favorites));
    }

    private static StationAdapter grid(View page) {
        return (StationAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static String names(View page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(page).getItemCount(); i++) {
            names.add(grid(page).getStation(i).getName());
        }
        return names.isEmpty() ? page.getResources().getString(R.string.no_results) : String.join(", ", names);
    }
}
