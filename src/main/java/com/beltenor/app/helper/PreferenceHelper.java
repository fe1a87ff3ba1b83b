/*
 * Persists player and filter settings in the app's default shared preferences. The current station
 * is stored as Gson JSON, and the filters as plain int and string values. One editor is created
 * per instance and reused by every setter, and each setter applies its change asynchronously.
 */
package com.beltenor.app.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.beltenor.app.app.App;
import com.beltenor.app.data.Station;

public class PreferenceHelper {

    private static final String PLAYER_CURRENT_STATION = "player_current_station";
    private static final String COUNTRY_FILTER = "country_filter";
    private static final String TEXT_FILTER = "text_filter";

    // Shared Preference
    private SharedPreferences mSharedPreferences;
    /**
     * Shared by all setters; each put is followed by apply, so no change waits in the editor for a
     * later call.
     */
    private SharedPreferences.Editor mEditor;

    public PreferenceHelper() {
        mSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(App.getContext());
        mEditor = mSharedPreferences.edit();
    }

    public void setCurrentStation(Station station) {
        mEditor.putString(PLAYER_CURRENT_STATION,
                new Gson().toJson(station));
        mEditor.apply();
    }

    /**
     * With nothing saved, Gson parses the empty default string; otherwise it rebuilds the Station
     * from the JSON written by setCurrentStation.
     */
    public Station getCurrentStation() {
        String result = mSharedPreferences
                .getString(PLAYER_CURRENT_STATION, "");
        return new Gson().fromJson(result, Station.class);
    }

    public void setCountryFilterId(int countryId) {
        mEditor.putInt(COUNTRY_FILTER, countryId);
        mEditor.apply();
    }

    public int getCountryFilterId() {
        // The default is 1 when nothing has been stored.
        return mSharedPreferences.getInt(COUNTRY_FILTER, 1);
    }

    /**
     * Country id 1 counts as no filter, so storing 1 switches country filtering off.
     */
    public boolean countryFilterEnabled() {
        return getCountryFilterId() != 1;
    }

    public void setTextFilter(String text) {
        mEditor.putString(TEXT_FILTER, text);
        mEditor.apply();
    }

    public String getTextFilter() {
        return mSharedPreferences.getString(TEXT_FILTER, "");
    }

    /**
     * An empty string, which is also the default, means no text filter.
     */
    public boolean textFilterEnabled() {
        return !getTextFilter().isEmpty();
    }
}
