/*
 * Launches the app through the base class and waits until the all-stations page either lists
 * stations or shows its no-results view, so an empty store still ends the wait. It then prints the
 * store address, the pager's current page and page count, and the names shown on the all-stations
 * and favorites pages.
 */
package com.beltenor.app;

import android.support.v4.view.ViewPager;
import android.view.View;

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
        View allStations = page(1);
        waitFor(() -> grid(allStations).getItemCount() > 0
                || allStations.findViewById(R.id.no_results).getVisibility() == View.VISIBLE);
        System.out.println("Store: " + System.getProperty("store.url"));
        System.out.println("Opened on page " + pager.getCurrentItem() + " (all stations) of " + pager.getAdapter().getCount());
        System.out.println("All stations: " + shown(allStations));
        System.out.println("Favorites: " + shown(page(2)));
    }

    private static String shown(View page) {
        List<String> names = names(page);
        // An empty page prints the app's own no-results text rather than an empty line.
        return names.isEmpty() ? page.getResources().getString(R.string.no_results) : String.join(", ", names);
    }
}
