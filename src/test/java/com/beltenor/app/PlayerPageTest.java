/*
 * Checks the player page (station, favorite star, navigation), the sleep timer from its dialog to
 * the service and back, and the car screen. Countdown checks rely on waitFor moving looper time
 * forward, so a second of countdown takes many passes.
 */
package com.beltenor.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beltenor.app.data.eventbus.SleepTimerStopEvent;
import com.beltenor.app.ui.activity.CarActivity;
import com.beltenor.app.ui.adapter.MainPagerAdapter;
import com.beltenor.app.ui.dialog.SleepTimerDialog;
import com.beltenor.app.ui.fragment.CurrentStationFragment;
import com.shawnlin.numberpicker.NumberPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PlayerPageTest extends AppTestBase {

    @Test
    public void playerPageShowsTheStationAndFavoriteAndLeadsToTheOtherScreens() throws Exception {
        launchAndLoad();
        View player = page(0);
        ViewPager pager = mController.get().findViewById(R.id.view_pager);
        // Without any tap, the player page shows Alpine Folk, the station chosen once the list
        // loads.
        waitFor(() -> "Alpine Folk".equals(text(player, R.id.station_name)));
        assertEquals(R.drawable.ic_favorite_off, drawableId(player, R.id.favorite));
        // A banner request is logged under the Ads tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("banner")));

        click(player.findViewById(R.id.favorite));
        // Starring on the player page puts the station on the favorites page, 2.
        waitFor(() -> names(page(2)).equals(asList("Alpine Folk")));
        assertEquals(R.drawable.ic_favorite_on, drawableId(player, R.id.favorite));

        pager.setCurrentItem(0);
        // Back and search both move the pager from the player page, 0, to the all-stations page,
        // 1, so the pager is set to 0 before each click.
        click(player.findViewById(R.id.back));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        click(player.findViewById(R.id.search));
        assertEquals(1, pager.getCurrentItem());
        click(player.findViewById(R.id.car));
        Intent car = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(CarActivity.class.getName(), car.getComponent().getClassName());
    }

    @Test
    public void sleepTimerCountsDownFromTheChosenTimeAndCancelStopsIt() throws Exception {
        launch();
        View player = page(0);

        Dialog dialog = timerDialog(player);
        NumberPicker hours = dialog.findViewById(R.id.hour_picker);
        NumberPicker minutes = dialog.findViewById(R.id.minute_picker);
        assertEquals(0, hours.getValue());
        assertEquals(0, hours.getMinValue());
        // The minute picker offers 5 to 55 in steps of 5.
        assertEquals(asList("5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"),
                asList(minutes.getDisplayedValues()));
        hours.setValue(1);
        // Each step of the minute value is 5 minutes: 1 hour with value 6 gives 01:30:00, and the
        // default OK in the next test gives 00:05:00.
        minutes.setValue(6);
        click(dialog.findViewById(R.id.ok));

        waitFor(() -> "01:30:00".equals(text(player, R.id.timer_text)));
        assertEquals(View.GONE, player.findViewById(R.id.timer_image).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.timer_text).getVisibility());
        // One second of looper time later the display reads 01:29:59.
        waitFor(() -> "01:29:59".equals(text(player, R.id.timer_text)));

        // Reopening the dialog offers cancel, which stops the service's timer and brings the timer
        // icon back.
        click(timerDialog(player).findViewById(R.id.cancel));
        assertFalse(service().isSleepTimer());
        assertEquals(View.VISIBLE, player.findViewById(R.id.timer_image).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.timer_text).getVisibility());
    }

    @Test
    public void startingATimerWhileOneRunsKeepsTheCountdownShown() throws Exception {
        launch();
        View player = page(0);
        click(timerDialog(player).findViewById(R.id.ok));
        waitFor(() -> "00:05:00".equals(text(player, R.id.timer_text)));

        // A second OK while the first timer runs leaves a timer running and the countdown still
        // shown.
        click(timerDialog(player).findViewById(R.id.ok));

        assertTrue(service().isSleepTimer());
        assertEquals(View.VISIBLE, player.findViewById(R.id.timer_text).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.timer_image).getVisibility());
    }

    @Test
    public void destroyingTheServiceStopsARunningTimer() throws Exception {
        launch();
        View player = page(0);
        click(timerDialog(player).findViewById(R.id.ok));
        waitFor(() -> "00:05:00".equals(text(player, R.id.timer_text)));

        // The page learns that the timer stopped only after posted work runs, hence the wait that
        // follows.
        service().onDestroy();

        waitFor(() -> player.findViewById(R.id.timer_image).getVisibility() == View.VISIBLE);
        assertFalse(service().isSleepTimer());
    }

    @Test
    public void aTimerThatEndsStopsPlaybackAndClosesTheService() throws Exception {
        View allStations = launchAndLoad();
        click(item(allStations, 0));
        waitFor(() -> service().isPlaying());

        ViewPager pager = mController.get().findViewById(R.id.view_pager);
        ((CurrentStationFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(0)).onSleepTimerStart(0, 0);

        // An ended timer stops playback, leaves the foreground and makes the service stop itself.
        waitFor(() -> shadowOf(service()).isStoppedBySelf() && !service().isPlaying());
        assertTrue(shadowOf(service()).isForegroundStopped());
        assertFalse(service().isSleepTimer());
        View player = page(0);
        waitFor(() -> drawableId(player, R.id.play_pause) == R.drawable.ic_play
                && player.findViewById(R.id.timer_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.findViewById(R.id.timer_text).getVisibility());
    }

    @Test
    public void stoppingPostsSleepTimerStopEventOnlyWhenATimerRan() throws Exception {
        launch();
        StopEvents events = new StopEvents();
        EventBus.getDefault().register(events);

        service().stopSleepTimer();
        // Stopping with no timer posts nothing; after startSleepTimer(1, 0), stopping posts one
        // event. The count can be read at once because @Subscribe's default POSTING mode delivers
        // before post returns.
        assertEquals(0, events.mCount);
        service().startSleepTimer(1, 0);
        service().stopSleepTimer();
        assertEquals(1, events.mCount);
    }

    @Test
    public void carScreenShowsTheStationPlaybackAndDayOrNightAndExits() throws Exception {
        launchAndLoad();
        waitFor(() -> service().getStation() != null);
        ActivityController<CarActivity> controller = Robolectric.buildActivity(CarActivity.class).setup();
        CarActivity car = controller.get();
        assertEquals("Alpine Folk", text(car.findViewById(R.id.root_view), R.id.station_name));
        // Nothing plays yet, so the car screen opens as Paused.
        assertEquals("Paused", text(car.findViewById(R.id.root_view), R.id.playback_status));

        click(car.findViewById(R.id.play_pause));
        waitFor(() -> "Playing".equals(text(car.findViewById(R.id.root_view), R.id.playback_status)));
        assertEquals(R.drawable.ic_pause, drawableId(car.findViewById(R.id.root_view), R.id.play_pause));
        // In day mode the mode button shows the night icon, the mode that a tap switches to.
        assertEquals(R.drawable.ic_mode_night, drawableId(car.findViewById(R.id.root_view), R.id.mode));

        // Night mode gives a black background, white text and night icons, and the mode button now
        // offers day.
        click(car.findViewById(R.id.mode));
        View root = car.findViewById(R.id.root_view);
        assertEquals(car.getResources().getColor(R.color.colorBlack), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(car.getResources().getColor(R.color.colorWhite), ((TextView) root.findViewById(R.id.station_name)).getCurrentTextColor());
        assertEquals(R.drawable.ic_pause_night, drawableId(root, R.id.play_pause));
        assertEquals(R.drawable.ic_mode_day, drawableId(root, R.id.mode));

        click(car.findViewById(R.id.exit));
        assertTrue(car.isFinishing());
        controller.pause().stop().destroy();
        // After destroy the car activity is no longer on the bus.
        assertFalse(EventBus.getDefault().isRegistered(car));
    }

    private static Dialog timerDialog(View player) throws Exception {
        // Each call opens a new dialog from the timer button and returns the latest dialog shown.
        click(player.findViewById(R.id.timer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SleepTimerDialog);
        return dialog;
    }

    public static class StopEvents {
        int mCount;

        @Subscribe
        public void onSleepTimerStopEvent(SleepTimerStopEvent event) {
            mCount++;
        }
    }
}
