/*
 * Gives the whole process one point of access to the bound RadioService. get() lazily creates a
 * single instance holding the application context, bind() requests the binding, and the connection
 * callback stores the service once the binder arrives. The playback and sleep timer methods
 * forward to that service, so onServiceConnected must have run first; until then the reference is
 * null. playOrStop shows a toast instead of forwarding when no station is loaded.
 */
package com.beltenor.app.helper;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beltenor.app.R;
import com.beltenor.app.app.App;
import com.beltenor.app.data.Station;
import com.beltenor.app.service.RadioService;

public class RadioManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile RadioManager mSingleton;

    /**
     * Uses the application context, so the binding does not depend on any activity's lifetime.
     */
    private Context mContext = App.getContext();
    private boolean mRadioServiceBound;
    private RadioService mRadioService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mRadioService = ((RadioService.RadioBinder) service).getService();
            mRadioServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; mRadioService still points at the old service object.
            mRadioServiceBound = false;
        }
    };

    /**
     * Double-checked locking: volatile makes the new instance visible to other threads, and the
     * second null check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static RadioManager get() {
        if (mSingleton == null) {
            synchronized (RadioManager.class) {
                if (mSingleton == null) {
                    mSingleton = new RadioManager();
                }
            }
        }
        return mSingleton;
    }

    public void bind() {
        Intent intent = new Intent(mContext, RadioService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running; the connection arrives
        // later through the callback, not before this method returns.
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        // Android throws IllegalArgumentException if this connection is not currently bound.
        mContext.unbindService(mServiceConnection);
    }

    public boolean isRadioServiceBound() {
        return mRadioServiceBound;
    }

    public void playOrStop() {
        // getStation also goes through the service, so this check already needs a connected
        // service.
        if (getStation() == null) {
            ToastHelper.show(R.string.no_station_selected);
        } else {
            mRadioService.playOrStop();
        }
    }

    public boolean isPlaying() {
        return mRadioService.isPlaying();
    }

    public Station getStation() {
        return mRadioService.getStation();
    }

    public String getStreamTitle() {
        return mRadioService.getStreamTitle();
    }

    public void startSleepTimer(int hours, int minutes) {
        mRadioService.startSleepTimer(hours, minutes);
    }

    public boolean isSleepTimer() {
        return mRadioService.isSleepTimer();
    }

    public void stopSleepTimer() {
        mRadioService.stopSleepTimer();
    }
}
