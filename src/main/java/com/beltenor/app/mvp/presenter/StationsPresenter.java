/*
 * Passes list requests and favorite changes from a stations screen to StationsInteractor and
 * returns the results to the attached view. The interactor is created in the base constructor
 * through setupInteractor, with this presenter as its callback. Load results are dropped when no
 * view is attached. The favorite change is answered synchronously within setFavoriteStation.
 */
package com.beltenor.app.mvp.presenter;

import com.beltenor.app.data.Country;
import com.beltenor.app.data.Station;
import com.beltenor.app.mvp.base.BasePresenter;
import com.beltenor.app.mvp.interactor.StationsInteractor;
import com.beltenor.app.ui.fragment.StationsFragment;

import java.util.List;

/**
 * Stations presenter class
 */
public class StationsPresenter extends BasePresenter<StationsFragment, StationsInteractor>
        implements StationsInteractor.Callback {

    public void setupInteractor() {
        mInteractor = new StationsInteractor(this);
    }

    public void getStations() {
        mInteractor.getStations();
    }

    /**
     * This receives both full station lists and favorites lists, whichever load last delivered.
     * A load that ends after onDetach finds no view, and its result is dropped.
     */
    @Override
    public void onLoadingStationsComplete(List<Station> stations) {
        if (mView != null) {
            mView.loadingStationsComplete(stations);
        }
    }

    @Override
    public void onLoadingStationsError(Throwable throwable) {
        // The throwable is not passed on; the view only learns that the load failed.
        if (mView != null) {
            mView.loadingStationsError();
        }
    }

    public void getCountries() {
        mInteractor.getCountries();
    }

    @Override
    public void onLoadingCountriesComplete(List<Country> countries) {
        if (mView != null) {
            mView.loadingCountriesComplete(countries);
        }
    }

    @Override
    public void onLoadingCountriesError(Throwable throwable) {
        if (mView != null) {
            mView.loadingCountriesError();
        }
    }

    public void getFavoriteStations() {
        mInteractor.getFavoriteStations();
    }

    public void setFavoriteStation(Station station, int position) {
        mInteractor.setFavoriteStation(station, position);
    }

    @Override
    public void onChangingFavoriteStationComplete(boolean value, int position) {
        // Only the position is used; the view redraws that row whatever the database returned.
        mView.updateFavoriteItem(position);
    }

}
