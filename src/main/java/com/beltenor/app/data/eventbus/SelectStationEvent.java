/*
 * Event message carrying a chosen station plus a flag that the receiver reads through isPlay.
 */
package com.beltenor.app.data.eventbus;

import com.beltenor.app.data.Station;

public class SelectStationEvent {

    private Station mStation;
    /**
     * Set once in the constructor and never changed.
     */
    private boolean mPlay;

    public SelectStationEvent(Station station, boolean play) {
        mStation = station;
        mPlay = play;
    }

    public Station getStation() {
        return mStation;
    }

    public boolean isPlay() {
        return mPlay;
    }
}
