/*
 * Loads country and station lists from the API and favorite stations from a separate database
 * manager, forwarding each emitted list or error to the presenter's callback. The three loads
 * subscribe to observables whose threading is set where those observables are created, and the
 * disposable from each subscription is not kept. Favorite loads report through the same station
 * callbacks as full loads. Changing a favorite is synchronous and goes through the inherited
 * database.
 */
package com.beltenor.app.mvp.interactor;

import com.beltenor.app.data.Country;
import com.beltenor.app.data.Station;
import com.beltenor.app.db.DatabaseManager;
import com.beltenor.app.mvp.base.BaseInteractor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Stations interactor class
 */
public class StationsInteractor extends BaseInteractor<StationsInteractor.Callback> {

    /**
     * Favorites are read as an observable here, while favorite writes go through the inherited
     * mDatabase instead.
     */
    private DatabaseManager mDatabaseManager;

    public StationsInteractor(Callback callback) {
        super(callback);
        mDatabaseManager = new DatabaseManager();
    }

    public void getCountries() {
        mApiManager.getCountries().subscribe(new Observer<List<Country>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<Country> countries) {
                // Called once for each list the observable emits; an error ends the subscription
                // through onError instead.
                mCallback.onLoadingCountriesComplete(countries);
            }

            @Override
            public void onError(Throwable throwable) {
                mCallback.onLoadingCountriesError(throwable);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getStations() {
        mApiManager.getStations().subscribe(new Observer<List<Station>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<Station> stations) {
                mCallback.onLoadingStationsComplete(stations);
            }

            @Override
            public void onError(Throwable throwable) {
                mCallback.onLoadingStationsError(throwable);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getFavoriteStations() {
        mDatabaseManager.getFavoriteStations().subscribe(new Observer<List<Station>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<Station> stations) {
                // Uses the same callback as getStations, so the receiver cannot tell a favorites
                // list from a full list.
                mCallback.onLoadingStationsComplete(stations);
            }

            @Override
            public void onError(Throwable throwable) {
                mCallback.onLoadingStationsError(throwable);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setFavoriteStation(Station station, int position) {
        // The position is not used here; it is passed back unchanged so the view can redraw that
        // one row.
        mCallback.onChangingFavoriteStationComplete(mDatabase.setFavoriteStation(station), position);
    }

    /**
     * Stations interactor callback
     */
    public interface Callback {

        void onLoadingStationsComplete(List<Station> stations);

        void onLoadingStationsError(Throwable throwable);

        void onLoadingCountriesComplete(List<Country> countries);

        void onLoadingCountriesError(Throwable throwable);

        void onChangingFavoriteStationComplete(boolean value, int position);

    }

}
