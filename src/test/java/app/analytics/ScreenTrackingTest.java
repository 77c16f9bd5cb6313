package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.e_2;

import com.sys27.envakmovil2.Kmtraje;

import jobs.ScreenChangeTask;
import measurement.MeasurementFrontend;
import measurement.MeasurementHost;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.ScreenTask;
import measurement.SessionTimerTask;
import measurement.TimedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job 2: screen tracking over a measurement frontend. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTrackingTest {
    private final MeasurementHost host = new MeasurementHost();
    private final ActivityLifecycleListener listener = new ActivityLifecycleListener(new MeasurementFrontend(host));
    private final List<Runnable> posted = host.scheduler.posted;
    private final ScreenService screens = host.screenService;

    private static Activity opened(String link, String referrerName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("android.intent.extra.REFERRER_NAME", referrerName);
        return Robolectric.buildActivity(Kmtraje.class, intent).get();
    }

    @Test
    public void deepLinkPostsTheReferrerTaskWithItsOrigin() {
        Activity fromGoogle = opened("https://example.com/p?referrer=ads", "https://www.google.com");
        listener.onActivityCreated(fromGoogle, null);
        Bundle state = new Bundle();
        listener.onActivityCreated(opened("https://example.com/p", "https://other.example"), state);
        listener.onActivityCreated(opened("mailto:a@example.com", null), null);

        assertEquals(2, posted.size());
        e_2 first = (e_2) posted.get(0);
        e_2 second = (e_2) posted.get(1);
        assertEquals(Arrays.asList("", "ads", true), Arrays.asList(first.origin, first.referrer, first.firstCreate));
        assertEquals(Arrays.asList("auto", null, false), Arrays.asList(second.origin, second.referrer, second.firstCreate));
        assertEquals(3, screens.created.size());
        assertEquals(3, host.logger.verbose.entries.size());
    }

    @Test
    public void failureInCreatedIsLoggedAndTheScreenServiceStillHearsOfIt() {
        RuntimeException failure = new RuntimeException();
        MeasurementHost failing = new MeasurementHost() {
            @Override
            public Scheduler getScheduler() {
                throw failure;
            }
        };
        Activity activity = opened("https://example.com/p", null);
        new ActivityLifecycleListener(new MeasurementFrontend(failing)).onActivityCreated(activity, null);
        assertEquals(Arrays.asList("Throwable caught in onActivityCreated", failure), failing.logger.error.entries);
        assertTrue(failing.screenService.created.containsKey(activity));
    }

    @Test
    public void resumePauseSaveDestroyTrackTheScreen() {
        Activity activity = opened("https://example.com/", null);
        listener.onActivityResumed(activity);
        ScreenInfo screen = screens.screens.get(activity);
        assertSame(activity, screens.currentActivity);
        assertSame(screen, screens.currentScreen);
        assertEquals(0, ((SessionTimerTask) posted.get(0)).kind);
        assertEquals(1, ((ScreenTask) posted.get(1)).kind);
        assertSame(host.usageTracker, ((TimedTask) posted.get(2)).target);
        listener.onActivityResumed(activity);
        assertEquals(5, posted.size());

        listener.onActivityPaused(activity);
        assertFalse(screens.resumed);
        assertSame(screen, screens.previousScreen);
        assertNull(screens.currentScreen);
        ScreenChangeTask change = (ScreenChangeTask) posted.get(5);
        assertSame(screen, change.screen);
        assertEquals(1, ((SessionTimerTask) posted.get(6)).kind);

        Bundle saved = new Bundle();
        listener.onActivitySaveInstanceState(activity, saved);
        Bundle info = saved.getBundle("com.google.app_measurement.screen_service");
        assertEquals(screen.id, info.getLong(""));
        assertEquals("Kmtraje", info.getString("name"));

        listener.onActivityDestroyed(activity);
        assertNull(screens.currentActivity);
        assertFalse(screens.screens.containsKey(activity));
    }

    @Test
    public void withScreensOffThePendingScreenIsUsedAndNothingIsKept() {
        host.config.enabled = false;
        Activity activity = opened("https://example.com/", null);
        screens.pendingScreen = new ScreenInfo(7, "pending", null);
        listener.onActivityResumed(activity);
        assertSame(screens.pendingScreen, screens.currentScreen);
        assertEquals(0, ((ScreenTask) posted.get(1)).kind);
        assertEquals(2, posted.size());

        listener.onActivityPaused(activity);
        assertSame(screens, ((TimedTask) posted.get(2)).target);
        Bundle saved = new Bundle();
        listener.onActivitySaveInstanceState(activity, saved);
        assertTrue(saved.isEmpty());
    }
}
