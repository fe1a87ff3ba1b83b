/*
 * Checks favorites from the grid through to the database, then the toggle rules of
 * Database.setFavoriteStation on its own.
 */
package com.beltenor.app;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beltenor.app.db.Database;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritesTest extends AppTestBase {

    @Test
    public void starOnTheGridListsTheFavoriteAndUnstarringItThereClearsTheGridMark() throws Exception {
        View allStations = launchAndLoad();
        View favorites = page(2);

        // Grid item 4 is Paris Jazz, whose id in the store is 11, as the database check below
        // confirms.
        click(item(allStations, 4).findViewById(R.id.favorite));
        waitFor(() -> names(favorites).equals(asList("Paris Jazz")));
        waitFor(() -> drawableId(item(allStations, 4), R.id.favorite) == R.drawable.ic_favorite_on);
        assertTrue(new Database(RuntimeEnvironment.getApplication()).isFavoriteStation(11));

        // Unstarring from the favorites page must also reach the all-stations grid, where the mark
        // turns off again.
        click(item(favorites, 0).findViewById(R.id.favorite));
        waitFor(() -> names(favorites).equals(emptyList()));
        waitFor(() -> drawableId(item(allStations, 4), R.id.favorite) == R.drawable.ic_favorite_off);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.no_results).getVisibility());
    }

    @Test
    public void setFavoriteStationTogglesOneRowPerStationAndListsByName() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication());

        // setFavoriteStation returns true when it adds a row and false when it removes one: 13 is
        // added, the second call for 13 removes it, and 12 is added afterwards.
        assertTrue(database.setFavoriteStation(station(13, "Tokyo Pop", 3)));
        assertTrue(database.setFavoriteStation(station(14, "Alpine Folk", 3)));
        assertFalse(database.setFavoriteStation(station(13, "Tokyo Pop", 3)));
        assertTrue(database.setFavoriteStation(station(12, "Berlin Techno", 3)));

        assertFalse(database.isFavoriteStation(13));
        // Favorites are listed by name, Alpine Folk before Berlin Techno, with Tokyo Pop gone, and
        // the stored country id is kept.
        assertEquals("Alpine Folk", database.getFavoriteStations().get(0).getName());
        assertEquals("Berlin Techno", database.getFavoriteStations().get(1).getName());
        assertEquals(2, database.getFavoriteStations().size());
        assertEquals(3, database.getFavoriteStation(14).getCountry());
    }
}
