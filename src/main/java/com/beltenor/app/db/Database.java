/*
 * Stores favorite stations in a single SQLite table and converts between its rows and Station
 * objects. Callers check, toggle or list favorites through the public methods. Every read goes
 * through getStations, which runs a distinct query sorted by name and maps each row with
 * getStationFromCursor. Every write goes through getStationContentValues, so the same five columns
 * are used in both directions. The table has no primary key, so the check before each insert in
 * setFavoriteStation is what keeps a station from being stored twice.
 */
package com.beltenor.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltenor.app.data.Station;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "database";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_ID = "id";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_NAME = "name";
    private static final String KEY_STREAM = "stream";
    private static final String KEY_COUNTRY_ID = "country_id";

    private static final String CREATE_FAVORITE_TABLE =
            "CREATE TABLE " + TABLE_FAVORITE + " (" +
                    KEY_ID + " INTEGER," +
                    KEY_IMAGE + " TEXT," +
                    KEY_NAME + " TEXT," +
                    KEY_STREAM + " TEXT," +
                    KEY_COUNTRY_ID + " INTEGER)";
    private static final String UPGRADE_FAVORITE_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_FAVORITE;

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITE_TABLE);
    }

    /**
     * Drops and recreates the table whatever the versions are, so every saved favorite is lost
     * when DATABASE_VERSION rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(UPGRADE_FAVORITE_TABLE);
        onCreate(db);
    }

    public Station getFavoriteStation(int id) {
        // Returns the first matching row in name order, or null when this id is not a favorite.
        List<Station> stations = getStations(0, 1, "id = " + id);
        return stations.isEmpty() ? null : stations.get(0);
    }

    public boolean isFavoriteStation(int id) {
        return getFavoriteStation(id) != null;
    }

    private void addFavoriteStation(Station station) {
        getWritableDatabase().insert(TABLE_FAVORITE, null, getStationContentValues(station));
    }

    private int deleteFavoriteStation(int id) {
        String selection = "id=?";
        String[] selectionArgs = {String.valueOf(id)};
        // Removes every row with this id and returns how many were deleted; setFavoriteStation
        // does not use the count.
        return getWritableDatabase().delete(TABLE_FAVORITE, selection, selectionArgs);
    }

    /**
     * Acts as a toggle that returns the new favorite state. For a station with id 7, the first
     * call inserts it and returns true, and a second call deletes the rows with id 7 and returns
     * false.
     */
    public boolean setFavoriteStation(Station station) {
        if (getFavoriteStation(station.getId()) == null) {
            addFavoriteStation(station);
            return true;
        } else {
            deleteFavoriteStation(station.getId());
            return false;
        }
    }

    /**
     * Returns every favorite sorted by name, or an empty list when none are saved.
     */
    public List<Station> getFavoriteStations() {
        return getStations(0, 300, null);
    }

    /**
     * A null condition selects every row; otherwise the condition is raw SQL placed into the WHERE
     * clause.
     */
    private List<Station> getStations(int page, int limit, String condition) {
        // Passing distinct as true collapses rows that are identical in every column, so two
        // identical inserts would read back as one station.
        Cursor cursor = getReadableDatabase().query(true, TABLE_FAVORITE, getStationColumns(),
                condition, null, null, null, KEY_NAME, null);
        List<Station> stationList = new ArrayList<>();
        while (cursor.moveToNext()) {
            stationList.add(getStationFromCursor(cursor));
        }
        // Each row has already been copied into a Station object, so the returned list stays valid
        // after the cursor is closed.
        cursor.close();
        return stationList;
    }

    private String[] getStationColumns() {
        return new String[]{
                KEY_ID,
                KEY_IMAGE,
                KEY_NAME,
                KEY_STREAM,
                KEY_COUNTRY_ID
        };
    }

    /**
     * Reads columns by name rather than position, so the order of getStationColumns does not
     * matter; the country column fills the station's country as an int.
     */
    private Station getStationFromCursor(Cursor cursor) {
        Station station = new Station();
        station.setId(getInt(cursor, KEY_ID));
        station.setImage(getString(cursor, KEY_IMAGE));
        station.setName(getString(cursor, KEY_NAME));
        station.setStream(getString(cursor, KEY_STREAM));
        station.setCountry(getInt(cursor, KEY_COUNTRY_ID));
        return station;
    }

    /**
     * Mirrors getStationFromCursor with the same five keys, so whatever is written here reads back
     * into the same Station fields.
     */
    private ContentValues getStationContentValues(Station station) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, station.getId());
        values.put(KEY_IMAGE, station.getImage());
        values.put(KEY_NAME, station.getName());
        values.put(KEY_STREAM, station.getStream());
        values.put(KEY_COUNTRY_ID, station.getCountry());
        return values;
    }

    /**
     * Looks up the column index on every call; each key passed here is one of the columns named in
     * getStationColumns.
     */
    private int getInt(Cursor cursor, String key) {
        return cursor.getInt(cursor.getColumnIndex(key));
    }

    private String getString(Cursor cursor, String key) {
        return cursor.getString(cursor.getColumnIndex(key));
    }

}
