/*
 * Robolectric tests that launch the app with the base class's helpers and drive the all-stations
 * page through its views. They check the grid and its name order, the first station selected
 * without playing, the country and text filters and how a restart restores them, the empty state
 * and the mini player. Other tests check that presenter results arriving after detach are dropped,
 * StationAdapter's filter on its own, and PreferenceHelper's defaults.
 */
package com.beltenor.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltenor.app.helper.PreferenceHelper;
import com.beltenor.app.mvp.presenter.StationsPresenter;
import com.beltenor.app.ui.adapter.CountryAdapter;
import com.beltenor.app.ui.adapter.MainPagerAdapter;
import com.beltenor.app.ui.adapter.StationAdapter;
import com.beltenor.app.ui.fragment.StationsFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StationsTest extends AppTestBase {

    @Test
    public void catalogueShowsAThreeColumnGridByNameAndSelectsTheFirstWithoutPlaying() throws Exception {
        View allStations = launchAndLoad();

        RecyclerView recyclerView = allStations.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        // The expected list is in alphabetical order, so the store's stations are shown sorted by
        // name.
        assertEquals(asList("Alpine Folk", "Berlin Techno", "Classic Hits", "Offline FM", "Paris Jazz", "Radio Talk", "Tokyo Pop"),
                names(allStations));
        waitFor(() -> "Alpine Folk".equals(text(allStations, R.id.station_name)));
        assertEquals("Alpine Folk", new PreferenceHelper().getCurrentStation().getName());
        // The service may receive the station only after the page shows it, so the test polls
        // before reading the service.
        waitFor(() -> service().getStation() != null);
        assertEquals("Alpine Folk", service().getStation().getName());
        assertFalse(service().isPlaying());
    }

    @Test
    public void loadsThatEndAfterThePresenterIsDetachedAreDropped() throws Exception {
        launchAndLoad();
        List<Throwable> errors = new ArrayList<>();
        // Requests run at once on this thread; their results wait on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Errors that RxJava cannot deliver are collected instead of thrown, so a result that
        // reaches the detached view ends up in this list and fails the final assertion.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            StationsPresenter presenter = new StationsPresenter();
            ViewPager pager = mController.get().findViewById(R.id.view_pager);
            // Pager item 1 is the all-stations fragment; the new presenter attaches to it
            // alongside the fragment's own presenter.
            presenter.onAttach((StationsFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(1));
            presenter.getCountries();
            presenter.getStations();
            presenter.getFavoriteStations();
            // Detaching before the looper runs means all three results arrive only after detach.
            presenter.onDetach();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally keeps the trampoline scheduler and the error handler out of
            // later tests, even when a step above throws.
            RxJavaPlugins.reset();
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void countryFilterShowsTheChosenCountryAndIsRestoredAtTheNextStart() throws Exception {
        View allStations = launchAndLoad();
        Spinner country = allStations.findViewById(R.id.country);
        CountryAdapter countries = (CountryAdapter) country.getAdapter();

        // Position 2 is Germany, which keeps two stations. The country filter applies later, so
        // the test polls, unlike the text filter below.
        country.setSelection(2);
        waitFor(() -> names(allStations).equals(asList("Alpine Folk", "Berlin Techno")));
        assertEquals("Germany", ((TextView) countries.getView(2, null, country)).getText().toString());
        // The drop-down row of the selected country has a name, an image and the check drawable.
        // The row for an unselected country, position 3, has no check drawable.
        View chosen = countries.getDropDownView(2, null, country);
        assertEquals("Germany", text(chosen, R.id.name));
        assertNotNull(chosen.findViewById(R.id.image));
        assertEquals(R.drawable.ic_check, drawableId(chosen, R.id.check));
        assertNull(((ImageView) countries.getDropDownView(3, null, country).findViewById(R.id.check)).getDrawable());

        // Position 0 removes the country filter, bringing back all seven stations.
        country.setSelection(0);
        waitFor(() -> names(allStations).size() == 7);
        country.setSelection(3);
        waitFor(() -> names(allStations).equals(asList("Classic Hits", "Tokyo Pop")));

        // After a restart, both the filtered list and the spinner position come back as position
        // 3.
        restart(mController);
        View restarted = launchAndLoad();
        waitFor(() -> names(restarted).equals(asList("Classic Hits", "Tokyo Pop")));
        assertEquals(3, ((Spinner) restarted.findViewById(R.id.country)).getSelectedItemPosition());
    }

    @Test
    public void searchFiltersByNameIsRestoredAndClearEmptiesIt() throws Exception {
        View allStations = launchAndLoad();

        ((EditText) allStations.findViewById(R.id.search)).setText("Jazz");
        // The text filter is checked with no wait, so it applies as soon as the text changes.
        assertEquals(asList("Paris Jazz"), names(allStations));

        restart(mController);
        View restarted = launchAndLoad();
        EditText search = restarted.findViewById(R.id.search);
        assertEquals("Jazz", search.getText().toString());
        assertEquals(asList("Paris Jazz"), names(restarted));

        // Clearing empties the field and brings back all seven stations at once.
        click(restarted.findViewById(R.id.clear_search));
        assertEquals("", search.getText().toString());
        assertEquals(7, names(restarted).size());
    }

    @Test
    public void anEmptyResultShowsNoResultsInPlaceOfTheGrid() throws Exception {
        View allStations = launchAndLoad();

        ((EditText) allStations.findViewById(R.id.search)).setText("nothing like this");

        // The empty state replaces the grid rather than sitting above an empty grid.
        assertEquals(View.VISIBLE, allStations.findViewById(R.id.no_results).getVisibility());
        assertEquals(View.GONE, allStations.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void miniPlayerShowsTheCurrentStationAndOpensThePlayerPage() throws Exception {
        View allStations = launchAndLoad();
        waitFor(() -> "Alpine Folk".equals(text(allStations, R.id.station_name))
                && ((ImageView) allStations.findViewById(R.id.station_image)).getDrawable() != null);

        click(allStations.findViewById(R.id.mini_player));

        // Page 0 of the pager is where the mini player leads; the app opens on page 1.
        assertEquals(0, ((ViewPager) mController.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void filterKeepsStationsOfTheCountryWhoseNameHoldsTheTextInAnyCase() {
        // The adapter is tested on its own, with no page, fed a list directly.
        StationAdapter adapter = new StationAdapter(RuntimeEnvironment.getApplication(), null);
        // Country id 1 is the no-filter value (see the preferences test), so with empty text all
        // three stations stay.
        adapter.setListFromFilter(asList(station(15, "Radio Talk", 2), station(11, "Paris Jazz", 2),
                station(13, "Tokyo Pop", 4)), "", 1);
        assertEquals(3, adapter.getItemCount());

        // Text "A" with country 2 keeps both stations of country 2, since each name holds an "a"
        // in any case. They come back sorted by name, Paris Jazz before Radio Talk, though they
        // were given the other way round.
        adapter.applyFilter("A", 2);
        assertEquals("Paris Jazz", adapter.getStation(0).getName());
        assertEquals("Radio Talk", adapter.getStation(1).getName());
        assertEquals(2, adapter.getItemCount());
        // Both conditions must hold: Tokyo Pop matches country 4 but not "jazz", and Paris Jazz
        // matches the text but not the country.
        adapter.applyFilter("jazz", 4);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void preferencesStartWithNoFilterAndNoStation() {
        PreferenceHelper preference = new PreferenceHelper();
        // A fresh store reports country id 1, which counts as no country filter.
        assertEquals(1, preference.getCountryFilterId());
        assertFalse(preference.countryFilterEnabled());
        assertFalse(preference.textFilterEnabled());
        assertNull(preference.getCurrentStation());

        // Any country id other than 1 and any non-empty text both count as active filters.
        preference.setCountryFilterId(3);
        preference.setTextFilter("pop");
        assertTrue(preference.countryFilterEnabled());
        assertTrue(preference.textFilterEnabled());
    }
}
