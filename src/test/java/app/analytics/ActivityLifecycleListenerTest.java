/*
 * Robolectric tests that drive the lifecycle listener and the measurement core against hand-made
 * hosts. reset clears the static singletons and the logged-notification list, makes a new core and
 * drains its executor, so each test starts with no queued work. The Kmtraje activities are built
 * from intents but never created; they serve only as keys and intent carriers. posted collects the
 * tasks handed to the host's scheduler, so tests read them by index in posting order.
 */
package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;


import com.sys27.envakmovil2.Kmtraje;

import connector.*;
import jobs.ScreenChangeTask;
import measurement.*;
import messaging.NotificationEvents;
import platform.AppInstance;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Jobs 1 to 3: the listener's modes (measurement core, screen tracking, notification opens). */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleListenerTest {
    private MeasurementCore core;
    private final MeasurementHost host = new MeasurementHost();
    private final ActivityLifecycleListener screenListener = new ActivityLifecycleListener(new MeasurementFrontend(host));
    private final List<Runnable> posted = host.scheduler.posted;
    private final ScreenService screens = host.screenService;

    @Before
    public void reset() throws Exception {
        // Static instances survive between tests in one process, so they are cleared before
        // getInstance makes new ones.
        MeasurementCore.instance = null;
        AppInstance.instance = null;
        NotificationEvents.logged.clear();
        core = MeasurementCore.getInstance(RuntimeEnvironment.getApplication(), null);
        drain();
    }

    private void drain() throws Exception {
        // Blocks until an empty task submitted to the core's executor has run; the tests check
        // earlier queued work only after this point.
        core.executor.submit(() -> { }).get();
    }

    private static Activity opened(Intent intent) {
        // The activity is built with get and no create, so it holds its intent but no lifecycle
        // callback has run.
        return Robolectric.buildActivity(Kmtraje.class, intent).get();
    }

    private static Activity link(String link, String referrerName) {
        // The intent carries only a data URI and the referrer-name extra; a null referrer leaves
        // that extra null.
        return opened(new Intent(null, Uri.parse(link)).putExtra("android.intent.extra.REFERRER_NAME", referrerName));
    }

    private static Activity notification(String enabled, String trackConversion) {
        Bundle data = new Bundle();
        data.putString("google.c.a.e", enabled);
        data.putString("google.c.a.tc", trackConversion);
        data.putString("google.c.a.c_id", "spring");
        // The flags and campaign id go in a nested Bundle under one extra, and the campaign id is
        // fixed so the tests can look for it.
        return opened(new Intent().putExtra("gcm.n.analytics_data", data));
    }

    @Test
    public void coreHandsTheLifecycleToTheServiceAndMergesItsState() throws Exception {
        // getInstance returns the same core while instance is set.
        assertSame(core, MeasurementCore.getInstance(RuntimeEnvironment.getApplication(), null));
        MeasurementApi api = core.dataCollectionHelper;
        api.savedState = new Bundle();
        api.savedState.putString("k", "v");
        // Runs the activity from create to pause, drains, then saves, stops and destroys it. The
        // test checks that each step reached the data-collection helper in order, with created
        // carrying a null saved state.
        ActivityController<Kmtraje> controller = Robolectric.buildActivity(Kmtraje.class).create().start().resume().pause();
        Activity a = controller.get();
        drain();
        Bundle out = new Bundle();
        controller.saveInstanceState(out).stop().destroy();
        drain();

        // The k entry put into api.savedState before the run comes back in the saved bundle, so
        // the saved step merges the helper's state into the activity's.
        assertEquals("v", out.getString("k"));
        assertEquals(asList(asList("created", a, null), asList("started", a), asList("resumed", a), asList("paused", a),
                asList("saved", a), asList("stopped", a), asList("destroyed", a)), api.calls);
    }

    @Test
    public void recordErrorReportsWhenAskedAndStartupFailureStops() throws Exception {
        Exception reported = new Exception();
        // Only the error recorded with its last flag true is reported. After recordError with the
        // first flag true, the executed CampaignIdTask adds no campaign call, so calls holds only
        // that one error.
        core.recordError(reported, false, true);
        core.recordError(new Exception(), false, false);
        drain();
        core.recordError(new Exception(), true, false);
        core.execute(new CampaignIdTask(core, "x"));
        drain();
        assertEquals(asList(asList("error", reported)), core.dataCollectionHelper.calls);
    }

    @Test
    public void createdDeepLinkPostsTheReferrerTaskWithItsOrigin() {
        // The first link, with a query referrer and its referrer name, gives origin empty,
        // referrer ads, and firstCreate true for a null saved state. The second gives origin auto,
        // no referrer, and firstCreate false because a Bundle is passed. The mailto link posts no
        // task, yet all three are recorded as created.
        screenListener.onActivityCreated(link("https://a.b/?referrer=ads", "https://www.google.com"), null);
        screenListener.onActivityCreated(link("https://a.b/", "https://c.d"), new Bundle());
        screenListener.onActivityCreated(link("mailto:a@b", null), null);

        DeepLinkTask google = (DeepLinkTask) posted.get(0);
        DeepLinkTask other = (DeepLinkTask) posted.get(1);
        assertEquals(asList("", "ads", true), asList(google.origin, google.referrer, google.firstCreate));
        assertEquals(asList("auto", null, false), asList(other.origin, other.referrer, other.firstCreate));
        assertEquals(2, posted.size());
        assertEquals(3, screens.created.size());
    }

    @Test
    public void resumePauseSaveAndDestroyTrackTheScreen() {
        Activity a = link("https://a.b/", null);
        // Resuming the same activity twice makes its screen current; index 1 is a ScreenTask of
        // kind 1, index 2 is a TimedTask on the usage tracker, and five tasks are posted in all.
        screenListener.onActivityResumed(a);
        screenListener.onActivityResumed(a);
        ScreenInfo screen = screens.screens.get(a);
        assertSame(screen, screens.currentScreen);
        assertEquals(1, ((ScreenTask) posted.get(1)).kind);
        assertSame(host.usageTracker, ((TimedTask) posted.get(2)).target);
        assertEquals(5, posted.size());

        // Pausing moves the screen from current to previous and posts a ScreenChangeTask for it at
        // index 5 and a SessionTimerTask of kind 1.
        screenListener.onActivityPaused(a);
        assertNull(screens.currentScreen);
        assertSame(screen, screens.previousScreen);
        assertSame(screen, ((ScreenChangeTask) posted.get(5)).screen);
        assertEquals(1, ((SessionTimerTask) posted.get(6)).kind);
        Bundle saved = new Bundle();
        screenListener.onActivitySaveInstanceState(a, saved);
        // Saving writes the activity's simple class name into a nested bundle under the screen
        // service key. Destroy then forgets the activity and its screen.
        assertEquals("Kmtraje", saved.getBundle("com.google.app_measurement.screen_service").getString("name"));
        screenListener.onActivityDestroyed(a);
        assertNull(screens.currentActivity);
        assertTrue(screens.screens.isEmpty());
    }

    @Test
    public void withScreensOffThePendingScreenIsShownAndNothingIsSaved() {
        // With the config disabled, resume shows the pending screen set beforehand, the ScreenTask
        // has kind 0, the TimedTask targets the screen service, and save leaves the bundle empty.
        host.config.enabled = false;
        Activity a = link("https://a.b/", null);
        screens.pendingScreen = new ScreenInfo(7, "", null);
        screenListener.onActivityResumed(a);
        assertSame(screens.pendingScreen, screens.currentScreen);
        screenListener.onActivityPaused(a);
        Bundle saved = new Bundle();
        screenListener.onActivitySaveInstanceState(a, saved);
        assertEquals(0, ((ScreenTask) posted.get(1)).kind);
        assertSame(screens, ((TimedTask) posted.get(2)).target);
        assertTrue(saved.isEmpty());
    }

    @Test
    public void trackedOpenGoesToTheConnectorAndCoreOncePerIntent() throws Exception {
        // The connector is registered in AppInstance's components so the listener built with no
        // arguments can reach it.
        EventConnectorImpl connector = new EventConnectorImpl(core);
        AppInstance.getInstance().components.put(EventConnector.class, connector);
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        Activity a = notification("1", "1");
        listener.onActivityCreated(a, null);
        // Creating twice with the same intent gives one logged notification and one campaign call,
        // and the event carries source, medium and campaign. After finish and pause, a new create
        // logs the open a second time.
        listener.onActivityCreated(a, null);
        drain();
        Bundle campaign = connector.events.get(0).second;
        assertEquals("[Firebase, notification, spring]",
                asList(campaign.get("source"), campaign.get("medium"), campaign.get("campaign")).toString());
        assertEquals(asList(asList("campaign", "spring")), core.dataCollectionHelper.calls);
        assertEquals(1, NotificationEvents.logged.size());
        a.finish();
        listener.onActivityPaused(a);
        listener.onActivityCreated(a, null);
        assertEquals(2, NotificationEvents.logged.size());
    }

    @Test
    public void untrackedOrUnconnectedOpenIsOnlyLogged() {
        // With no connector registered, the two opens whose first flag is 1 are logged, while the
        // one with 0 and the plain intent are not.
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        listener.onActivityCreated(notification("1", "0"), null);
        listener.onActivityCreated(notification("1", "1"), null);
        listener.onActivityCreated(notification("0", "1"), null);
        listener.onActivityCreated(opened(new Intent()), null);
        assertEquals(2, NotificationEvents.logged.size());
    }
}
