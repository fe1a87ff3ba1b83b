/*
 * Car-mode screen showing the current station name, a play/pause control and a day/night toggle.
 * onCreate binds the views, paints them for the current mode, and fills in the station saved in
 * preferences. The flag mModeDay drives the look: each toggle flips it and repaints every view.
 * Play and stop events from the bus, received through the base-class registration, update only the
 * play icon and status text, and pick day or night icons from the same flag. Playback itself is
 * delegated to the radio manager.
 */
package com.beltenor.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltenor.app.R;
import com.beltenor.app.data.Station;
import com.beltenor.app.data.eventbus.PlayEvent;
import com.beltenor.app.data.eventbus.StopEvent;
import com.beltenor.app.helper.RadioManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarActivity extends BaseActivity {

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.station_name)
    TextView stationName;

    @BindView(R.id.play_pause)
    ImageView playPause;

    @BindView(R.id.playback_status)
    TextView playbackStatus;

    @BindView(R.id.mode)
    ImageView mode;

    @BindView(R.id.exit)
    Button exit;

    /**
     * Shared radio manager; its isPlaying state decides the icon and status text each time a mode
     * is painted.
     */
    private RadioManager mRadioManager = RadioManager.get();

    /**
     * The screen starts in day mode, and this flag selects which of the two colour and icon sets
     * is applied.
     */
    private boolean mModeDay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        // Binding must come before setupMode and showCurrentStation, because both write to the
        // bound views.
        ButterKnife.bind(this);
        setupMode();
        showCurrentStation();
    }

    private void setupMode() {
        if (mModeDay) {
            enableDayMode();
        } else {
            enableNightMode();
        }
    }

    private void enableDayMode() {
        rootView.setBackgroundResource(R.color.colorWhite);
        stationName.setTextColor(getResources().getColor(R.color.colorBlack));
        // Play state is read at paint time, so toggling the mode mid-playback keeps the right
        // icon: playing in day mode shows ic_pause.
        playPause.setImageResource(mRadioManager.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        playbackStatus.setTextColor(getResources().getColor(R.color.colorBlack));
        playbackStatus.setText(mRadioManager.isPlaying() ? R.string.car_playing : R.string.car_pause);
        // The mode button shows the icon of the mode it switches to, so it shows night while day
        // mode is active.
        mode.setImageResource(R.drawable.ic_mode_night);
        exit.setTextColor(getResources().getColor(R.color.colorGray));
        exit.setBackgroundResource(R.drawable.button_gray_background);
    }

    private void enableNightMode() {
        rootView.setBackgroundResource(R.color.colorBlack);
        stationName.setTextColor(getResources().getColor(R.color.colorWhite));
        playPause.setImageResource(mRadioManager.isPlaying() ? R.drawable.ic_pause_night : R.drawable.ic_play_night);
        playbackStatus.setTextColor(getResources().getColor(R.color.colorWhite));
        playbackStatus.setText(mRadioManager.isPlaying() ? R.string.car_playing : R.string.car_pause);
        mode.setImageResource(R.drawable.ic_mode_day);
        exit.setTextColor(getResources().getColor(R.color.colorWhite));
        exit.setBackgroundResource(R.drawable.button_white_background);
    }

    private void showCurrentStation() {
        // mPreference is set by the base onCreate, which has already run by this point.
        showStation(mPreference.getCurrentStation());
    }

    private void showStation(Station station) {
        // A null station, for example when none has been saved, leaves the name view unchanged.
        if (station != null) {
            stationName.setText(station.getName());
        }
    }

    @OnClick(R.id.play_pause)
    public void onClickPlayPause() {
        // The icon is not changed here; onPlayEvent and onStopEvent update it.
        mRadioManager.playOrStop();
    }

    @OnClick(R.id.mode)
    public void onClickMode() {
        // Flip the flag and then repaint. From day, mModeDay becomes false and enableNightMode
        // turns the background black and switches the icons to their night versions.
        mModeDay = !mModeDay;
        setupMode();
    }

    @OnClick(R.id.exit)
    public void onClickExit() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent event) {
        // Reads the mode flag at event time, so a play event that arrives during night mode keeps
        // the night icon set.
        playPause.setImageResource(mModeDay ? R.drawable.ic_pause : R.drawable.ic_pause_night);
        playbackStatus.setText(R.string.car_playing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(StopEvent event) {
        playPause.setImageResource(mModeDay ? R.drawable.ic_play : R.drawable.ic_play_night);
        playbackStatus.setText(R.string.car_pause);
    }
}
