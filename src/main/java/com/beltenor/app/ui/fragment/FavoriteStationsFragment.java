/*
 * Lists only favourite stations and reloads them whenever a favourite changes here or elsewhere. A
 * toggle made here is announced with FavoriteStationEvent so the all-stations list can update that
 * station. UpdateFavoriteStationsEvent from other screens triggers a reload.
 */
package com.beltenor.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.beltenor.app.R;
import com.beltenor.app.data.Station;
import com.beltenor.app.data.eventbus.FavoriteStationEvent;
import com.beltenor.app.data.eventbus.UpdateFavoriteStationsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteStationsFragment extends StationsFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_stations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStations();
    }

    @Override
    public void loadStations() {
        mPresenter.getFavoriteStations();
    }

    @Override
    public void updateFavoriteItem(int position) {
        // The whole list is reloaded rather than one row redrawn, since a toggle here can change
        // which stations belong in it.
        loadStations();
    }

    @Override
    public void onClickStationFavorite(Station station, int position) {
        super.onClickStationFavorite(station, position);
        // Carries the toggled station so the all-stations list can update that station.
        EventBus.getDefault().post(new FavoriteStationEvent(station));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFavoriteStationsEvent(UpdateFavoriteStationsEvent event) {
        // Posted by the all-stations and current-station screens after a toggle.
        loadStations();
    }
}
