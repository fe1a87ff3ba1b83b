/*
 * Abstract screen showing radio stations in a three-column grid, with a mini player header for the
 * current station and its playback state. Subclasses decide how stations are fetched through
 * loadStations, and the presenter reports results back through the loading callbacks. A station
 * pick is saved to mPreference and posted as a SelectStationEvent, while main-thread EventBus
 * handlers keep the header's name, image, track title and play icon current. Views are bound in
 * onCreateView, so nothing that touches them may run before it.
 */
package com.beltenor.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltenor.app.R;
import com.beltenor.app.data.Country;
import com.beltenor.app.data.Station;
import com.beltenor.app.data.eventbus.PlayEvent;
import com.beltenor.app.data.eventbus.SelectStationEvent;
import com.beltenor.app.data.eventbus.ShowPlayerEvent;
import com.beltenor.app.data.eventbus.StopEvent;
import com.beltenor.app.data.eventbus.StreamTitleEvent;
import com.beltenor.app.helper.AdsHelper;
import com.beltenor.app.helper.ImageLoaderHelper;
import com.beltenor.app.helper.RadioManager;
import com.beltenor.app.mvp.presenter.StationsPresenter;
import com.beltenor.app.ui.adapter.StationAdapter;
import com.beltenor.app.ui.view.GridSpacingItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter callbacks other than loadingStationsComplete are empty here, so subclasses
 * override only the ones they need.
 */
public abstract class StationsFragment extends BaseFragment implements StationAdapter.Callback {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.no_results) TextView noResults;
    @BindView(R.id.station_image) ImageView stationImage;
    @BindView(R.id.station_name) TextView stationName;
    @BindView(R.id.track_name) TextView trackName;
    @BindView(R.id.play_pause) ImageView playPause;

    protected StationsPresenter mPresenter;
    protected StationAdapter mAdapter;

    /**
     * Read once when the fragment object is constructed and reused by every playback call below.
     */
    private RadioManager mRadioManager = RadioManager.get();

    /**
     * Counts station clicks for this fragment instance and is never reset, so the ad parity
     * carries across list reloads.
     */
    private int mClickedCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before any loading callback calls mAdapter, and the header is
        // filled from saved state without waiting for events.
        setupRecyclerView();
        setupPlaying();
        showCurrentStation();
    }

    @Override
    public void setupPresenter() {
        mPresenter = new StationsPresenter();
        mPresenter.onAttach(this);
    }

    @Override
    public void onClickStationItem(Station station) {
        changeStation(station, true);
        showInterstitialAd();
        onClickMiniPlayer();
    }

    @Override
    public void onClickStationFavorite(Station station, int position) {
        mPresenter.setFavoriteStation(station, position);
    }

    private void setupRecyclerView() {
        mAdapter = new StationAdapter(getContext(), this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 32, true));
    }

    private void setupPlaying() {
        // With no bound service, the track text and icon keep their layout values until a
        // StreamTitleEvent, PlayEvent or StopEvent arrives.
        if (mRadioManager.isRadioServiceBound()) {
            trackName.setText(mRadioManager.getStreamTitle());
            playPause.setImageResource(mRadioManager.isPlaying() ? R.drawable.ic_pause_mini : R.drawable.ic_play_mini);
        }
    }

    private void showCurrentStation() {
        showStation(mPreference.getCurrentStation());
    }

    private void showStation(Station station) {
        if (station != null) {
            ImageLoaderHelper.displayImage(station.getImage(), stationImage);
            stationName.setText(station.getName());
            // Selecting the label is what lets a TextView with marquee ellipsizing scroll its
            // text.
            trackName.setSelected(true);
        }
    }

    public void loadingStationsComplete(List<Station> stations) {
        // The list must be set first, because checkStations reads the item count and
        // checkLastStation reads item 0.
        mAdapter.setList(stations);
        checkStations();
        checkLastStation();
    }

    public void loadingStationsError() {
    }

    public void loadingCountriesComplete(List<Country> countries) {
    }

    public void loadingCountriesError() {
    }

    public void updateFavoriteItem(int position) {
    }

    public void checkStations() {
        boolean isEmptyList = mAdapter.getItemCount() == 0;
        recyclerView.setVisibility(isEmptyList ? View.GONE : View.VISIBLE);
        noResults.setVisibility(isEmptyList ? View.VISIBLE : View.GONE);
    }

    public void checkLastStation() {
        // Only when nothing was saved, the first loaded station becomes current with play false,
        // so it is shown but not started.
        if (mPreference.getCurrentStation() == null) {
            changeStation(mAdapter.getStation(0), false);
        }
    }

    private void changeStation(Station station, boolean play) {
        // Clears the previous stream's title so it does not linger under the new station until a
        // StreamTitleEvent brings the new one.
        trackName.setText("");
        mPreference.setCurrentStation(station);
        EventBus.getDefault().post(new SelectStationEvent(station, play));
    }

    // An interstitial ad is shown on every second station click
    private void showInterstitialAd() {
        mClickedCount++;
        if (mClickedCount % 2 == 0) {
            AdsHelper.showInterstitialAd(getContext());
        }
    }

    /**
     * Also called directly after a station click, so choosing a station opens the player as well.
     */
    @OnClick(R.id.mini_player)
    public void onClickMiniPlayer() {
        EventBus.getDefault().post(new ShowPlayerEvent());
    }

    @OnClick(R.id.play_pause)
    public void onClickPlayPause() {
        mRadioManager.playOrStop();
    }

    /**
     * MAIN thread mode delivers these handlers on the UI thread whatever thread posted the event,
     * which the view updates here require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStationEvent(SelectStationEvent event) {
        showStation(event.getStation());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent event) {
        playPause.setImageResource(R.drawable.ic_pause_mini);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(StopEvent event) {
        playPause.setImageResource(R.drawable.ic_play_mini);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamTitleEvent(StreamTitleEvent event) {
        trackName.setText(event.getTitle());
    }

    public abstract void loadStations();
}
