/*
 * Plays one internet radio station at a time in a foreground service and keeps a player
 * notification in step with it. The current station comes from preferences at creation and is
 * replaced by SelectStationEvent. Playback is toggled by bound clients through RadioBinder, or by
 * notification buttons whose pending intents come back through onStartCommand. MultiPlayer reports
 * start, errors and stream metadata through the PlayerCallback methods. The service posts its
 * state to the rest of the app on the EventBus: buffering, play and stop, track title, toasts and
 * sleep timer ticks. mPlaying is the shared flag that toggles and notification updates read.
 */
package com.beltenor.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltenor.app.R;
import com.beltenor.app.data.Station;
import com.beltenor.app.data.eventbus.BufferingDialogEvent;
import com.beltenor.app.data.eventbus.PlayEvent;
import com.beltenor.app.data.eventbus.SelectStationEvent;
import com.beltenor.app.data.eventbus.SleepTimerStopEvent;
import com.beltenor.app.data.eventbus.SleepTimerTimeEvent;
import com.beltenor.app.data.eventbus.StopEvent;
import com.beltenor.app.data.eventbus.StreamTitleEvent;
import com.beltenor.app.data.eventbus.ToastMessageEvent;
import com.beltenor.app.helper.NetworkHelper;
import com.beltenor.app.helper.PreferenceHelper;
import com.beltenor.app.ui.activity.MainActivity;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Radio service class
 */
public class RadioService extends Service implements PlayerCallback {

    /**
     * The builder and the channel created on Android O and later must use this same id, or the
     * notification would target a channel that was never created.
     */
    private static final String CHANNEL_ID = "1011";
    private static final String CHANNEL_NAME = "channel";
    /**
     * Both action strings are set on the intents behind the notification buttons and matched again
     * in parseAction, so they must stay equal in both places.
     */
    private static final String ACTION_PLAY_STOP = "com.radio.z.action.PLAY.STOP";
    private static final String ACTION_CLOSE = "com.radio.z.action.CLOSE";
    private static final int NOTIFICATION_ID = 1011;
    private final IBinder mBinder = new RadioBinder();
    private Timer mTimer;
    private MultiPlayer mPlayer;
    private Station mStation;
    /**
     * Set true as soon as playback is requested, before MultiPlayer reports that audio has
     * started, and cleared by stopStation or playerException.
     */
    private boolean mPlaying;
    /**
     * While true, getStreamTitle returns the default text; only non-empty StreamTitle metadata
     * clears it.
     */
    private boolean mStreamTitleEmpty = true;
    private String mStreamTitle;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;
    private RemoteViews mPushView;
    private PreferenceHelper mPreference;
    /**
     * True from startSleepTimer until stopSleepTimer, which the timer task itself calls when the
     * time is up.
     */
    boolean mSleepTimer;

    public RadioService() {
        // Created in the constructor so setupStation can read the saved station during onCreate.
        mPreference = new PreferenceHelper();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupEventBus();
        setupNotificationManager();
        setupStation();
    }

    /**
     * Unregistering first stops bus events from reaching the service while playback is being
     * stopped. A running sleep timer is stopped too, so it cannot close the destroyed service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyEventBus();
        stopSleepTimer();
        stopStation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        parseAction(intent);
        // With START_STICKY the system may restart a killed service with a null intent, which
        // parseAction ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void parseAction(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Actions other than these two fall through and do nothing.
        switch (intent.getAction()) {
            case ACTION_PLAY_STOP:
                playOrStop();
                break;
            case ACTION_CLOSE:
                close();
                break;
        }
    }

    /**
     * Stops the player before clearing the track text, so the notification shows the no-data text.
     * It then tells listeners playback stopped, and finally removes the notification and stops the
     * service. Synchronized because the sleep timer thread calls it too.
     */
    public synchronized void close() {
        stopStation();
        clearNotificationTrack();
        sendStopEvent();
        stopService();
    }

    private void stopService() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        stopSelf();
    }

    private void setupStation() {
        mStation = mPreference.getCurrentStation();
    }

    public Station getStation() {
        return mStation;
    }

    @Override
    public void playerStarted() {
        // Hides the buffering dialog that playOrStop showed, once the stream has started.
        if (isPlaying()) {
            sendHideBufferingDialogEvent();
        } else {
            stopStation();
        }
    }

    @Override
    public void playerAudioTrackCreated(AudioTrack audioTrack) {
    }

    @Override
    public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
    }

    @Override
    public void playerStopped(int perf) {
    }

    @Override
    public void playerException(Throwable t) {
        // Clears the flag directly rather than through stopStation, then rebuilds the notification
        // so its button shows the play icon.
        mPlaying = false;
        sendHideBufferingDialogEvent();
        sendStopEvent();
        showForegroundNotification();
        resetStreamTitle();
        playStationError();
    }

    @Override
    public void playerMetadata(String key, String value) {
        if (key == null) {
            return;
        }
        if (key.equals("StreamTitle")) {
            // An empty title is replaced by the no-data text before it is stored and posted.
            mStreamTitleEmpty = value.isEmpty();
            mStreamTitle = mStreamTitleEmpty ? getDefaultStreamTitle() : value;
            sendStreamTitleEvent(mStreamTitle);
        }
    }

    /**
     * Toggles playback. Stopping hides the buffering dialog, stops the player and clears the
     * track. Starting needs a network connection; without one only a toast is posted and playback
     * stays off. The notification is rebuilt in both cases so its button icon follows mPlaying,
     * for example showing the pause icon right after a start.
     */
    public synchronized void playOrStop() {
        if (isPlaying()) {
            sendHideBufferingDialogEvent();
            stopStation();
            sendStopEvent();
            clearNotificationTrack();
        } else {
            // The title is reset even when the network check below then fails.
            resetStreamTitle();
            if (networkIsConnected()) {
                sendShowBufferingDialogEvent();
                playStation();
                sendPlayEvent();
            }
        }
        showForegroundNotification();
    }

    private void playStation() {
        // A fresh player is created on each start, with this service as its callback; playAsync
        // returns before audio begins.
        mPlayer = new MultiPlayer(this);
        mPlayer.playAsync(mStation.getStream());
        mPlaying = true;
    }

    private void stopStation() {
        // Does nothing when not playing, so callers can invoke it without checking first.
        if (isPlaying()) {
            mPlayer.stop();
            mPlaying = false;
            mStreamTitleEmpty = true;
        }
    }

    private void playStationError() {
        sendToastMessageEvent(getString(R.string.play_station_error));
    }

    public String getStreamTitle() {
        return mStreamTitleEmpty ? getDefaultStreamTitle() : mStreamTitle;
    }

    private String getDefaultStreamTitle() {
        return getString(R.string.no_track_data);
    }

    private void resetStreamTitle() {
        mStreamTitleEmpty = true;
        sendStreamTitleEvent(getDefaultStreamTitle());
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void setupNotificationManager() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showForegroundNotification() {
        // The notification is rebuilt from a new layout on each call, so fields such as the track
        // text are not carried over from the previous one.
        mPushView = new RemoteViews(getPackageName(), R.layout.notification_player);
        mPushView.setTextViewText(R.id.station_name, mStation.getName());
        mPushView.setImageViewResource(R.id.play_pause, isPlaying() ? R.drawable.ic_pause_mini : R.drawable.ic_play_mini);
        mPushView.setOnClickPendingIntent(R.id.play_pause, getPendingIntent(getPlayIntent()));
        mPushView.setOnClickPendingIntent(R.id.close, getPendingIntent(getCloseIntent()));
        // The launcher icon shows until the station's image has loaded, off this thread, below.
        mPushView.setImageViewResource(R.id.station_image, R.mipmap.ic_launcher);
        mNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(mPushView)
                .setContentIntent(getContentIntent());
        // Channels exist only on Android O and later; creating one again with the same id adds no
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Each call posts the rebuilt notification under the same id, replacing the one shown.
        startForeground(NOTIFICATION_ID, mNotificationBuilder.build());
        final RemoteViews pushView = mPushView;
        ImageLoader.getInstance().loadImage(mStation.getImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A notification rebuilt since then loads its own image. A null bitmap keeps the
                // launcher icon.
                if (pushView == mPushView && loadedImage != null) {
                    pushView.setImageViewBitmap(R.id.station_image, loadedImage);
                    mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());
                }
            }
        });
    }

    private void updateNotificationTrack(String track) {
        // Returns when no notification has been built yet, for example for the title event that
        // resetStreamTitle posts before the first play builds it.
        if (mPushView == null) {
            return;
        }
        // While stopped, the no-data text is shown whatever was passed; clearNotificationTrack
        // relies on this after stopStation has cleared mPlaying.
        mPushView.setTextViewText(R.id.track_name, isPlaying() ? track : getString(R.string.no_track_data));
        mNotificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());
    }

    private void clearNotificationTrack() {
        updateNotificationTrack("");
    }

    private PendingIntent getContentIntent() {
        return PendingIntent.getActivity(RadioService.this, 0, new Intent(RadioService.this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getPendingIntent(Intent intent) {
        // Play and close intents share request code 0 but differ in action, so they yield two
        // separate pending intents; FLAG_UPDATE_CURRENT updates an existing one in place.
        return PendingIntent.getService(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Intent getIntent(String action) {
        Intent intent = new Intent(this, RadioService.class);
        intent.setAction(action);
        return intent;
    }

    private Intent getPlayIntent() {
        return getIntent(ACTION_PLAY_STOP);
    }

    private Intent getCloseIntent() {
        return getIntent(ACTION_CLOSE);
    }

    /**
     * The stop time is now plus the given hours and minutes: at 10:00:00 with hour 1 and minute 30
     * it is 11:30:00. A timer already running is stopped first, which posts SleepTimerStopEvent.
     * The new task then runs at once and every 1000 ms on the Timer's own thread.
     */
    public void startSleepTimer(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        Date start = calendar.getTime();
        calendar.add(Calendar.HOUR, hour);
        calendar.add(Calendar.MINUTE, minute);
        Date stop = calendar.getTime();
        stopSleepTimer();
        mSleepTimer = true;
        mTimer = new Timer();
        mTimer.schedule(new SleepTimerTask(start, stop), 0, 1000);
    }

    public void stopSleepTimer() {
        mSleepTimer = false;
        // Cancels and drops the timer, and posts the stop event only when a timer existed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            EventBus.getDefault().post(new SleepTimerStopEvent());
        }
    }

    public boolean isSleepTimer() {
        return mSleepTimer;
    }

    /**
     * Posts a toast when offline, so the caller only needs the returned flag.
     */
    private boolean networkIsConnected() {
        boolean value = NetworkHelper.isConnected();
        if (!value) {
            sendToastMessageEvent(getString(R.string.no_internet));
        }
        return value;
    }

    private void setupEventBus() {
        EventBus.getDefault().register(this);
    }

    private void destroyEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void sendShowBufferingDialogEvent() {
        EventBus.getDefault().post(new BufferingDialogEvent(true));
    }

    private void sendHideBufferingDialogEvent() {
        EventBus.getDefault().post(new BufferingDialogEvent(false));
    }

    private void sendPlayEvent() {
        EventBus.getDefault().post(new PlayEvent());
    }

    private void sendStopEvent() {
        EventBus.getDefault().post(new StopEvent());
    }

    private void sendStreamTitleEvent(String title) {
        EventBus.getDefault().post(new StreamTitleEvent(title));
    }

    private void sendToastMessageEvent(String toast) {
        EventBus.getDefault().post(new ToastMessageEvent(toast));
    }

    /**
     * BACKGROUND mode runs off the main thread, so notification updates never run on it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onStreamTitleEvent(StreamTitleEvent event) {
        updateNotificationTrack(event.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onSelectStationEvent(SelectStationEvent event) {
        // The station is replaced even when play is false. When a station is playing, it is
        // stopped first so playOrStop starts the new one instead of toggling off. This runs on a
        // background thread, so it shares a lock with the main thread's playOrStop and close.
        mStation = event.getStation();
        if (event.isPlay()) {
            if (isPlaying()) {
                stopStation();
                clearNotificationTrack();
            }
            playOrStop();
        }
    }

    /**
     * Gives bound clients the service object itself, so they call its public methods directly in
     * the same process.
     */
    public class RadioBinder extends Binder {

        public RadioService getService() {
            return RadioService.this;
        }

    }

    /**
     * Counts down without reading the clock again: each tick moves mDateStart towards mDateStop
     * and posts the remaining time as text.
     */
    private class SleepTimerTask extends TimerTask {

        private String mTime;
        private long mStartTimeMillis;
        private long mStopTimeMillis;
        private long mDiff;
        private int mDiffHours;
        private int mDiffMinutes;
        private int mDiffSeconds;
        private Date mDateStart;
        private Date mDateStop;
        private boolean mBegin;

        public SleepTimerTask(Date start, Date stop) {
            mDateStart = start;
            mDateStop = stop;
            mBegin = true;
        }

        @Override
        public void run() {
            mStartTimeMillis = mDateStart.getTime();
            mStopTimeMillis = mDateStop.getTime();
            // When the start reaches the stop, this timer thread stops the timer and closes the
            // service.
            if (mStartTimeMillis >= mStopTimeMillis) {
                stopSleepTimer();
                close();
            } else {
                mDiff = mStopTimeMillis - mStartTimeMillis;
                // Example: an mDiff of 5,400,000 ms gives 1 hour, 30 minutes and 0 seconds, posted
                // as 01:30:00. The modulo 24 means a span of 25 hours shows 01 as its hours.
                mDiffHours = (int) (mDiff / (60 * 60 * 1000) % 24);
                mDiffMinutes = (int) (mDiff / (60 * 1000) % 60);
                mDiffSeconds = (int) (mDiff / 1000 % 60);
                mTime = format(mDiffHours) + ":" + format(mDiffMinutes) + ":" + format(mDiffSeconds);
                // The first tick leaves the start unchanged, and each later tick adds one second
                // after computing. So the full span is posted on the first two ticks, and one
                // second less on each tick after that.
                mDateStart.setTime(mStartTimeMillis + (mBegin ? 0 : 1000));
                mBegin = false;
                EventBus.getDefault().post(new SleepTimerTimeEvent(mTime));
            }
        }

        private String format(int value) {
            // Pads to two digits, so 5 becomes 05.
            return String.format(Locale.getDefault(), "%02d", value);
        }

    }

}
