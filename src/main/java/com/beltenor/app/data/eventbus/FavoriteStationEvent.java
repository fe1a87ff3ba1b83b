/*
 * Event message carrying a single station, handed to listeners unchanged through getStation.
 */
package com.beltenor.app.data.eventbus;

import com.beltenor.app.data.Station;

public class FavoriteStationEvent {

    private Station mStation;

    public FavoriteStationEvent(Station station) {
        mStation = station;
    }

    public Station getStation() {
        return mStation;
    }
}
