/*
 * Shared setup for the Robolectric tests. Each test launches the real app, reaches its pages and
 * grids through these helpers, and polls with waitFor while the main looper runs posted work. The
 * helpers assume launch() has run first, because page() and the others read mController and the
 * RadioManager singleton.
 */
package com.beltenor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.app.data.Station;
import com.beltenor.app.helper.RadioManager;
import com.beltenor.app.service.RadioService;
import com.beltenor.app.ui.activity.MainActivity;
import com.beltenor.app.ui.adapter.MainPagerAdapter;
import com.beltenor.app.ui.adapter.StationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import store.StationStore;

/**
 * Starts the app as Android does (App, then the manifest's launcher activity) against the store
 * stand-in, served in this JVM unless store.url is set, and clears the process-wide state (the
 * RadioManager singleton, the EventBus, the image loader) after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // Runs once, when the class loads and before any test starts the app. Port 0 lets the OS
        // choose a free port, and that port then goes into store.url.
        if (System.getProperty("store.url") == null) {
            try {
                int port = StationStore.start(0).getAddress().getPort();
                System.setProperty("store.url", "http://localhost:" + port + "/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    protected ActivityController<? extends MainActivity> mController;

    protected MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity from the manifest rather than naming MainActivity;
        // asSubclass throws ClassCastException if that activity is not a MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup() runs create, start, postCreate, resume and visible; the service binds through
        // the looper, hence the wait that follows.
        mController = Robolectric.buildActivity(launcher, intent).setup();
        waitFor(() -> RadioManager.get().isRadioServiceBound());
        return mController.get();
    }

    protected View page(int position) {
        // Page 0 is the current station, 1 is all stations and 2 is favorites. The result is null
        // if that fragment has not yet created its view.
        ViewPager pager = mController.get().findViewById(R.id.view_pager);
        return ((MainPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    protected static StationAdapter grid(View page) {
        return (StationAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
    }

    /**
     * The names that a station page's grid shows, in order.
     */
    protected static List<String> names(View page) {
        List<String> names = new ArrayList<>();
        // An empty grid gives an empty list, which FavoritesTest compares with emptyList().
        for (int i = 0; i < grid(page).getItemCount(); i++) {
            names.add(grid(page).getStation(i).getName());
        }
        return names;
    }

    /**
     * Launches the app and waits until the all-stations page has loaded its grid.
     */
    protected View launchAndLoad() throws Exception {
        launch();
        View allStations = page(1);
        // An empty station list from the store would make this wait time out.
        waitFor(() -> grid(allStations).getItemCount() > 0);
        return allStations;
    }

    /**
     * Clicks once what is posted has run, as a user's clicks come, so that ButterKnife's
     * debouncing takes it.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * The grid item at this position, once the grid has laid it out.
     */
    protected static View item(View page, int position) throws Exception {
        RecyclerView recyclerView = page.findViewById(R.id.recycler_view);
        // RecyclerView lays out items through the looper, so right after the data changes the
        // holder may not exist yet.
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void restart(ActivityController<?> controller) {
        controller.pause().stop().destroy();
    }

    protected static int drawableId(View view, int id) {
        // Reads the resource id that Robolectric created the drawable from, so tests can compare
        // it with R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Station station(int id, String name, int country) {
        Station station = new Station();
        station.setId(id);
        station.setName(name);
        station.setCountry(country);
        return station;
    }

    protected static RadioService service() throws Exception {
        // Reads the private mRadioService of the current RadioManager singleton by reflection, so
        // tests can call the service directly.
        return (RadioService) field(RadioManager.class, "mRadioService").get(RadioManager.get());
    }

    /**
     * Runs the main looper's posts until the condition holds, for up to 10 s.
     */
    protected static void waitFor(Condition condition) throws Exception {
        // The deadline is wall-clock time, while each pass moves the looper's clock 20 ms forward,
        // so one second of a countdown takes about 50 passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the posts that fall due within the next 20 ms of looper time, so delayed posts
            // such as timer ticks come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            // fail throws AssertionError, which ends the loop. An exception from the condition
            // also ends it at once and is not retried.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The short real pause gives background threads, such as the io scheduler and the
            // store's server, time to deliver.
            Thread.sleep(10);
        }
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }

    @After
    public void tearDown() throws Exception {
        // Runs what is still posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        if (RadioManager.get().isRadioServiceBound()) {
            // Calling onDestroy directly stops a running sleep timer, as PlayerPageTest shows; it
            // runs before the singleton and the bus are dropped.
            service().onDestroy();
        }
        // Clearing this static field means the next test's RadioManager.get() starts without the
        // old singleton.
        field(RadioManager.class, "mSingleton").set(null, null);
        // A fresh bus: the old one's main-thread poster may wait on a post that the looper dropped.
        field(EventBus.class, "defaultInstance").set(null, null);
        // Lets the next test's App.onCreate initialize the loader again; LaunchTest checks
        // isInited.
        ImageLoader.getInstance().destroy();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared in that exact class, not inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
