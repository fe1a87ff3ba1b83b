/*
 * Answers favorite queries and changes for one station by calling the database directly and
 * handing the boolean outcome to the callback before returning.
 */
package com.beltenor.app.mvp.interactor;

import com.beltenor.app.data.Station;
import com.beltenor.app.mvp.base.BaseInteractor;

/**
 * Station interactor class
 */
public class StationInteractor extends BaseInteractor<StationInteractor.Callback> {

    public StationInteractor(Callback callback) {
        super(callback);
    }

    public void getFavoriteStation(int id) {
        // A station counts as favorite when the database returns a non-null record for the id.
        mCallback.onLoadingFavoriteStationComplete(mDatabase.getFavoriteStation(id) != null);
    }

    public void setFavoriteStation(Station station) {
        mCallback.onChangingFavoriteStationComplete(mDatabase.setFavoriteStation(station));
    }

    /**
     * Station interactor callback
     */
    public interface Callback {

        void onLoadingFavoriteStationComplete(boolean value);

        void onChangingFavoriteStationComplete(boolean value);

    }

}
