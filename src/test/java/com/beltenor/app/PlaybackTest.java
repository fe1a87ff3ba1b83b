/*
 * Drives playback end to end against the store's stations: grid taps, play and pause from the mini
 * player, player page, notification and car screen, stream metadata, network loss and a failing
 * stream. Grid positions pick fixed stations: 0 is Alpine Folk, 3 has a stream that fails, 4 is
 * Paris Jazz and 5 has a stream that sends titles.
 */
package com.beltenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.beltenor.app.helper.PreferenceHelper;
import com.beltenor.app.ui.activity.CarActivity;
import com.beltenor.app.ui.dialog.BufferingDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PlaybackTest extends AppTestBase {

    @Test
    public void tappingAStationPlaysItAndEverySecondTapAsksForAnInterstitial() throws Exception {
        View allStations = launchAndLoad();
        View player = page(0);

        click(item(allStations, 4));
        // The buffering dialog shows while the stream starts and is dismissed once the stream
        // plays, so the test waits for both.
        waitFor(() -> service().isPlaying() && !ShadowDialog.getLatestDialog().isShowing());

        assertTrue(ShadowDialog.getLatestDialog() instanceof BufferingDialog);
        // Playing a station switches the pager to the player page, 0.
        assertEquals(0, ((ViewPager) mController.get().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Paris Jazz", new PreferenceHelper().getCurrentStation().getName());
        assertEquals("Paris Jazz", service().getStation().getName());
        assertEquals(R.drawable.ic_pause, drawableId(player, R.id.play_pause));
        // The player page and the mini player on the all-stations page use different pause icons.
        assertEquals(R.drawable.ic_pause_mini, drawableId(allStations, R.id.play_pause));
        View notification = notification();
        assertEquals("Paris Jazz", text(notification, R.id.station_name));
        assertEquals(R.drawable.ic_pause_mini, drawableId(notification, R.id.play_pause));
        // The notification first shows the launcher icon, and the station image replaces it once
        // loaded, so each poll inflates the notification again.
        waitFor(() -> drawableId(notification(), R.id.station_image) != R.mipmap.ic_launcher);
        // The first tap asks for no interstitial; the second tap below brings the count to 1.
        assertEquals(0, interstitials());

        click(item(allStations, 0));
        waitFor(() -> "Alpine Folk".equals(text(notification(), R.id.station_name)));
        assertTrue(service().isPlaying());
        assertEquals(1, interstitials());
    }

    @Test
    public void streamTitleShowsOnThePlayerPageMiniPlayerAndNotificationAndFollowsIt() throws Exception {
        View allStations = launchAndLoad();
        View player = page(0);

        click(item(allStations, 5));
        // Item 5's stream sends the title Morning News and later an empty one, which all three
        // views show as No track data.
        waitFor(() -> "Morning News".equals(text(player, R.id.track_name))
                && "Morning News".equals(text(allStations, R.id.track_name))
                && "Morning News".equals(text(notification(), R.id.track_name)));
        waitFor(() -> "No track data".equals(text(player, R.id.track_name))
                && "No track data".equals(text(allStations, R.id.track_name))
                && "No track data".equals(text(notification(), R.id.track_name)));
    }

    @Test
    public void playStopTogglesFromTheMiniPlayerPlayerPageNotificationAndCarScreen() throws Exception {
        View allStations = launchAndLoad();
        View player = page(0);
        // A station is chosen once the list loads, without any tap, and play needs one.
        waitFor(() -> service().getStation() != null);

        // Three toggles in turn: the mini player starts, the player page stops and the
        // notification starts again. Each wait needs the service and another view's icon to agree.
        click(allStations.findViewById(R.id.play_pause));
        waitFor(() -> service().isPlaying() && drawableId(player, R.id.play_pause) == R.drawable.ic_pause);
        click(player.findViewById(R.id.play_pause));
        waitFor(() -> !service().isPlaying() && drawableId(allStations, R.id.play_pause) == R.drawable.ic_play_mini);
        deliver(notification().findViewById(R.id.play_pause));
        waitFor(() -> service().isPlaying() && drawableId(allStations, R.id.play_pause) == R.drawable.ic_pause_mini);

        click(player.findViewById(R.id.car));
        // The car button only requests the activity; Robolectric records the intent, and the test
        // builds CarActivity from it.
        Intent car = shadowOf(mController.get()).getNextStartedActivity();
        View carScreen = Robolectric.buildActivity(CarActivity.class, car).setup().get().findViewById(R.id.root_view);
        // Playback is still running from the notification toggle, so the car screen opens as
        // Playing.
        assertEquals("Playing", text(carScreen, R.id.playback_status));
        click(carScreen.findViewById(R.id.play_pause));
        waitFor(() -> !service().isPlaying() && "Paused".equals(text(carScreen, R.id.playback_status)));
        assertEquals(R.drawable.ic_play, drawableId(carScreen, R.id.play_pause));
    }

    @Test
    public void playWithNoStationChosenAsksForOne() throws Exception {
        // Saved before launch, so the grid starts filtered down to nothing and no station is
        // chosen.
        new PreferenceHelper().setTextFilter("no such station");
        launch();
        View allStations = page(1);

        // No wait is needed, because the toast is recorded during the click itself.
        click(allStations.findViewById(R.id.play_pause));

        assertEquals("No station selected", ShadowToast.getTextOfLatestToast());
        assertFalse(service().isPlaying());
    }

    @Test
    public void playWithNoNetworkTellsSoAndPlaysNothing() throws Exception {
        View allStations = launchAndLoad();
        waitFor(() -> service().getStation() != null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the play button must not start anything, as the toast and the
        // unchanged play icon show.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        click(allStations.findViewById(R.id.play_pause));

        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.ic_play_mini, drawableId(allStations, R.id.play_pause));
    }

    @Test
    public void aStreamThatFailsShowsTheErrorAndTheStoppedState() throws Exception {
        View allStations = launchAndLoad();

        // Item 3's stream cannot be played: the error comes as a toast, and both pages go back to
        // the stopped icons.
        click(item(allStations, 3));
        waitFor(() -> "This station can't be played".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(service().isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.ic_play, drawableId(page(0), R.id.play_pause));
        assertEquals(R.drawable.ic_play_mini, drawableId(allStations, R.id.play_pause));
    }

    @Test
    public void anEmptyStreamTitleReadsAsNoTrackDataAndOtherKeysAreIgnored() throws Exception {
        launch();

        // Calls the service directly, with no stream involved.
        service().playerMetadata("StreamTitle", "Song");
        assertEquals("Song", service().getStreamTitle());
        service().playerMetadata("StreamTitle", "");
        // Neither another key nor a null key changes the title or throws.
        service().playerMetadata("StreamUrl", "Other");
        service().playerMetadata(null, null);
        assertEquals("No track data", service().getStreamTitle());
    }

    @Test
    public void closeFromTheNotificationStopsAndLeavesTheForeground() throws Exception {
        View allStations = launchAndLoad();
        click(item(allStations, 4));
        waitFor(() -> service().isPlaying());

        // Close stops playback and takes the service out of the foreground, which the Robolectric
        // shadow records.
        deliver(notification().findViewById(R.id.close));

        assertFalse(service().isPlaying());
        assertTrue(shadowOf(service()).isForegroundStopped());
        assertEquals(R.drawable.ic_play, drawableId(page(0), R.id.play_pause));
        assertEquals(R.drawable.ic_play_mini, drawableId(allStations, R.id.play_pause));
    }

    /**
     * Clicks a notification control and does Android's part: its PendingIntent's intent reaches
     * the service.
     */
    private static void deliver(View control) throws Exception {
        click(control);
        // Under Robolectric the started intent is only recorded, so the last one recorded, sent by
        // this click's PendingIntent, is handed over here. The startId is the number of starts so
        // far.
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        service().onStartCommand(started.get(started.size() - 1), 0, started.size());
    }

    private static long interstitials() {
        // Counts Ads-tagged log lines that begin with interstitial.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("interstitial")).count();
    }

    private static View notification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Expects exactly one posted notification; a second one would make this wait time out.
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Inflates the remote view under a throwaway parent so that its children can be found,
        // building it anew from the current notification on every call.
        return notification.contentView.apply(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()));
    }
}
