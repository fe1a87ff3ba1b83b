/*
 * Shows the station now playing with its track title, play state, favourite state, sleep-timer
 * state and an ad, and offers controls for each. Initial state is read once when the view is
 * created: playback comes from the radio manager when its service is bound, and the station comes
 * from preferences. Afterwards the screen follows event-bus events for playback, stream titles,
 * timer ticks and station selection, all handled on the main thread. It receives the sleep timer
 * dialog's callbacks and passes timer and playback commands to the radio manager. Favourite
 * changes go through the presenter and are announced with UpdateFavoriteStationsEvent.
 */
package com.beltenor.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.beltenor.app.R;
import com.beltenor.app.data.Station;
import com.beltenor.app.data.eventbus.PlayEvent;
import com.beltenor.app.data.eventbus.SelectStationEvent;
import com.beltenor.app.data.eventbus.ShowAllStationEventEvent;
import com.beltenor.app.data.eventbus.SleepTimerStopEvent;
import com.beltenor.app.data.eventbus.SleepTimerTimeEvent;
import com.beltenor.app.data.eventbus.StopEvent;
import com.beltenor.app.data.eventbus.StreamTitleEvent;
import com.beltenor.app.data.eventbus.UpdateFavoriteStationsEvent;
import com.beltenor.app.helper.AdsHelper;
import com.beltenor.app.helper.RadioManager;
import com.beltenor.app.mvp.presenter.StationPresenter;
import com.beltenor.app.ui.activity.CarActivity;
import com.beltenor.app.ui.dialog.SleepTimerDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurrentStationFragment extends BaseFragment implements SleepTimerDialog.Callback {

    @BindView(R.id.favorite)
    ImageView favorite;
    @BindView(R.id.station_name)
    TextView stationName;
    @BindView(R.id.track_name)
    TextView trackName;
    @BindView(R.id.play_pause)
    ImageView playPause;
    @BindView(R.id.ad_view)
    AdView adView;
    @BindView(R.id.timer_image)
    ImageView timerImage;
    @BindView(R.id.timer_text)
    TextView timerText;

    private StationPresenter mPresenter;
    private RadioManager mRadioManager = RadioManager.get();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_station, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPlaying();
        showCurrentStation();
        loadAdView();
    }

    @Override
    public void setupPresenter() {
        mPresenter = new StationPresenter();
        mPresenter.onAttach(this);
    }

    @Override
    public void onSleepTimerStart(int hours, int minutes) {
        // Started first: stopping a running timer posts SleepTimerStopEvent, which shows the icon.
        mRadioManager.startSleepTimer(hours, minutes);
        timerImage.setVisibility(View.GONE);
        timerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSleepTimerStop() {
        // Called from the dialog's Cancel and from SleepTimerStopEvent; either way the timer icon
        // replaces the countdown text.
        timerImage.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.GONE);
        // The check keeps a call that arrives when no timer runs from reaching stopSleepTimer.
        if (mRadioManager.isSleepTimer()) {
            mRadioManager.stopSleepTimer();
        }
    }

    private void setupPlaying() {
        // When the service is not bound, the track name and play icon keep their layout defaults.
        if (mRadioManager.isRadioServiceBound()) {
            trackName.setText(mRadioManager.getStreamTitle());
            playPause.setImageResource(mRadioManager.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    private void showCurrentStation() {
        showStation(mPreference.getCurrentStation());
    }

    private void showStation(Station station) {
        // A null station, such as when no current station is saved, leaves the screen unchanged.
        if (station != null) {
            // The favourite state is requested from the presenter rather than set here.
            mPresenter.getFavoriteStation(station.getId());
            stationName.setText(station.getName());
            // Selecting the track name lets a marquee-ellipsized TextView scroll a long title.
            trackName.setSelected(true);
        }
    }

    public void showFavorite(boolean isFavorite) {
        favorite.setImageResource(isFavorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
    }

    public void loadAdView() {
        AdsHelper.showAdView(adView);
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        EventBus.getDefault().post(new ShowAllStationEventEvent());
    }

    @OnClick(R.id.favorite)
    public void onClickFavorite() {
        // Uses the station stored in preferences, not a field of this fragment, and posts
        // UpdateFavoriteStationsEvent so the favourites list reloads.
        Station station = mPreference.getCurrentStation();
        mPresenter.setFavoriteStation(station);
        EventBus.getDefault().post(new UpdateFavoriteStationsEvent());
    }

    @OnClick(R.id.play_pause)
    public void onClickPlayPause() {
        mRadioManager.playOrStop();
    }

    @OnClick(R.id.search)
    public void onClickSearch() {
        // Search posts the same ShowAllStationEventEvent as back.
        onClickBack();
    }

    @OnClick(R.id.timer)
    public void onClickTimer() {
        // A new dialog is built on each tap, and this fragment receives its start and stop
        // callbacks.
        SleepTimerDialog dialog = new SleepTimerDialog(getContext(), this);
        dialog.show();
    }

    @OnClick(R.id.car)
    public void onClickCar() {
        startActivity(new Intent(getContext(), CarActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStationEvent(SelectStationEvent event) {
        showStation(event.getStation());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent event) {
        // Play and stop events only swap the icon; the actual playback state lives in the radio
        // manager.
        playPause.setImageResource(R.drawable.ic_pause);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(StopEvent event) {
        playPause.setImageResource(R.drawable.ic_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamTitleEvent(StreamTitleEvent event) {
        trackName.setText(event.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepTimerTimeEvent(SleepTimerTimeEvent event) {
        // Each tick replaces the countdown text shown by onSleepTimerStart.
        timerText.setText(event.getTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepTimerStopEvent(SleepTimerStopEvent event) {
        // A stop reported over the event bus restores the icon the same way as Cancel in the
        // dialog.
        onSleepTimerStop();
    }
}
