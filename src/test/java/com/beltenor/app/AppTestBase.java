package com.beltenor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.beltenor.app.helper.RadioManager;
import com.beltenor.app.service.RadioService;
import com.beltenor.app.ui.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
 * RadioManager singleton, EventBus subscribers, the image loader) after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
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
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        mController = Robolectric.buildActivity(launcher, intent).setup();
        waitFor(() -> RadioManager.get().isRadioServiceBound());
        return mController.get();
    }

    protected static RadioService service() throws Exception {
        return (RadioService) field(RadioManager.class, "mRadioService").get(RadioManager.get());
    }

    /**
     * Runs the main looper's posts until the condition holds, for up to 10 s.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (RadioManager.get().isRadioServiceBound()) {
            service().stopSleepTimer();
            service().close();
        }
        field(RadioManager.class, "mSingleton").set(null, null);
        Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        ImageLoader.getInstance().destroy();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
