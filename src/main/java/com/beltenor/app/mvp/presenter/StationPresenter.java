/*
 * Connects a single-station screen to StationInteractor. The interactor answers each request
 * synchronously. Both answers, the loaded favorite state and the changed one, end in the same
 * showFavorite call. A view must therefore be attached before either request.
 */
package com.beltenor.app.mvp.presenter;

import com.beltenor.app.data.Station;
import com.beltenor.app.mvp.base.BasePresenter;
import com.beltenor.app.mvp.interactor.StationInteractor;
import com.beltenor.app.ui.fragment.CurrentStationFragment;

/**
 * Station presenter class
 */
public class StationPresenter extends BasePresenter<CurrentStationFragment, StationInteractor>
        implements StationInteractor.Callback {

    public void setupInteractor() {
        mInteractor = new StationInteractor(this);
    }

    public void getFavoriteStation(int id) {
        mInteractor.getFavoriteStation(id);
    }

    public void setFavoriteStation(Station station) {
        mInteractor.setFavoriteStation(station);
    }

    @Override
    public void onLoadingFavoriteStationComplete(boolean value) {
        mView.showFavorite(value);
    }

    @Override
    public void onChangingFavoriteStationComplete(boolean value) {
        mView.showFavorite(value);
    }

}
