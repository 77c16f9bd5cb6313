/*
 * Routes Android activity lifecycle callbacks to one of three behaviours fixed at construction.
 * Mode 0 forwards each callback as a task to a MeasurementCore executor. Mode 1 drives screen and
 * session tracking through a MeasurementFrontend's host. Mode 2 reads notification analytics data
 * from launch intents. The mode field picks the branch in every callback, and target holds the
 * matching object, so each constructor sets both together. Screen tracking shares ScreenService
 * state under its lock and posts work to the host scheduler, stamped with elapsedRealtime when the
 * callback fires; callbacks with no branch for the current mode do nothing.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import connector.EventConnector;
import connector.EventConnectorImpl;
import events.EventNames;
import jobs.ScreenChangeTask;
import measurement.DeepLinkTask;
import measurement.MeasurementFrontend;
import measurement.MeasurementHost;
import measurement.ScreenInfo;
import measurement.ScreenService;
import measurement.ScreenTask;
import measurement.SessionTimerTask;
import measurement.SessionTracker;
import measurement.TimedTask;
import measurement.UsageTracker;
import messaging.NotificationEvents;
import platform.AppInstance;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Both fields are final, so the branch each callback takes never changes for the listener's
 * lifetime.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    // 0: forwards events to a MeasurementCore, 1: drives screen tracking, 2: tracks opened notification intents
    public final int mode;
    /**
     * Its runtime type follows mode: a MeasurementCore for 0, a MeasurementFrontend for 1, a Set
     * of intents for 2. Callbacks cast it without checking, so mode and target must always be set
     * in matching pairs.
     */
    public final Object target;

    /**
     * Notification mode starts with an empty, weakly keyed intent set that onActivityCreated fills
     * and onActivityPaused drains.
     */
    public ActivityLifecycleListener() {
        mode = 2;
        target = Collections.newSetFromMap(new WeakHashMap<>());
    }

    public ActivityLifecycleListener(MeasurementFrontend frontend) {
        mode = 1;
        target = frontend;
    }

    public ActivityLifecycleListener(MeasurementCore measurementCore) {
        mode = 0;
        target = measurementCore;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (mode) {
            case 0:
                ((MeasurementCore) target).execute(new CallbackTask(this, bundle, activity));
                break;

            case 1:
                // The finally block hands every creation to the screen service. This happens
                // whether a deep link was found, none applied, or a RuntimeException was caught
                // and logged.
                try {
                    ((MeasurementHost) ((MeasurementFrontend) target).host).getLogger().verbose.log("onActivityCreated");
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        Uri data = intent.getData();
                        // Only hierarchical URIs, such as ones with an authority and path, support
                        // getQueryParameter; opaque ones would throw there, so they are skipped.
                        if (data != null && data.isHierarchical()) {
                            ((MeasurementHost) ((MeasurementFrontend) target).host).prepare();
                            String stringExtra = intent.getStringExtra("android.intent.extra.REFERRER_NAME");
                            // The intent's referrer name is compared against three fixed values,
                            // and whether any matches decides the origin string passed to the
                            // deep-link task.
                            boolean fromGoogle = ("android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(stringExtra) || "https://www.google.com".equals(stringExtra) || "android-app://com.google.appcrawler".equals(stringExtra));
                            String origin = fromGoogle ? "" : "auto";
                            String queryParameter = data.getQueryParameter("referrer");
                            // A null saved-state bundle means the activity is being created fresh
                            // rather than restored, and the deep-link task is told which case
                            // applies.
                            boolean firstCreate = bundle == null;
                            ((MeasurementHost) ((MeasurementFrontend) target).host).getScheduler().post(new DeepLinkTask(this, firstCreate, data, origin, queryParameter));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (RuntimeException e) {
                    ((MeasurementHost) ((MeasurementFrontend) target).host).getLogger().error.logValue(e, "Throwable caught in onActivityCreated");
                    return;
                } finally {
                    ((MeasurementHost) ((MeasurementFrontend) target).host).getScreenService().handleActivityCreated(activity, bundle);
                }

            default:
                Intent intent2 = activity.getIntent();
                // Each intent is handled once; the set holds intents weakly
                if (intent2 != null && ((Set) target).add(intent2)) {
                    Bundle extras = intent2.getExtras();
                    if (extras != null) {
                        Bundle bundle2 = extras.getBundle("gcm.n.analytics_data");
                        // Only intents whose nested analytics bundle has google.c.a.e equal to "1"
                        // go further. That bundle is then passed to NotificationEvents.log whether
                        // or not conversion tracking runs.
                        if (bundle2 != null && "1".equals(bundle2.getString("google.c.a.e"))) {
                            if (bundle2 != null) {
                                // Conversion tracking also needs google.c.a.tc equal to "1" and an
                                // EventConnector registered on the app instance; without the
                                // connector it only logs a warning.
                                if ("1".equals(bundle2.getString("google.c.a.tc"))) {
                                    AppInstance app = AppInstance.getInstance();
                                    app.ensureNotDeleted();
                                    EventConnector firebaseAnalyticsBridge = (EventConnector) app.components.get(EventConnector.class);
                                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                                        Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                                    }
                                    if (firebaseAnalyticsBridge != null) {
                                        // getString returns null if the campaign id key is absent.
                                        // The id is both queued on the core and sent as the
                                        // campaign of an event with a fixed source and medium.
                                        String string = bundle2.getString("google.c.a.c_id");
                                        EventConnectorImpl connectorImpl = (EventConnectorImpl) firebaseAnalyticsBridge;
                                        if (!EventNames.excluded.contains("")) {
                                            MeasurementCore core = (MeasurementCore) connectorImpl.sdk.core;
                                            core.execute(new CampaignIdTask(core, string));
                                        }
                                        Bundle bundle3 = new Bundle();
                                        bundle3.putString("source", "Firebase");
                                        bundle3.putString("medium", "notification");
                                        bundle3.putString("campaign", string);
                                        connectorImpl.logEvent("", bundle3);
                                    } else {
                                        Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                                    }
                                } else if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                                    Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
                                }
                            }
                            NotificationEvents.log("", bundle2);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (mode) {
            case 0:
                ((MeasurementCore) target).execute(new ActivityEventTask(this, activity, 4));
                return;

            case 1:
                ScreenService screenService = ((MeasurementHost) ((MeasurementFrontend) target).host).getScreenService();
                synchronized (screenService.lock) {
                    // The current activity is cleared only if it is the one being destroyed. A
                    // destroy that arrives after another activity has resumed leaves the newer one
                    // in place.
                    if (activity == screenService.currentActivity) {
                        screenService.currentActivity = null;
                    }
                }
                // Removing the entry stops the screens map from keeping destroyed activities; with
                // the config disabled the map is left alone.
                if (((MeasurementHost) screenService.host).config.isEnabled()) {
                    screenService.screens.remove(activity);
                    return;
                }
                return;

            default:
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (mode) {
            case 0:
                ((MeasurementCore) target).execute(new ActivityEventTask(this, activity, 2));
                return;

            case 1:
                ScreenService screenService = ((MeasurementHost) ((MeasurementFrontend) target).host).getScreenService();
                synchronized (screenService.lock) {
                    // Both flags change under one lock, so a reader holding the lock never sees
                    // resumed and paused set together.
                    screenService.resumed = false;
                    screenService.paused = true;
                }
                // The timestamp is taken here and carried by the posted task, so recorded times
                // don't depend on when the scheduler runs it.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // When disabled, the current screen is simply dropped. When enabled, the outgoing
                // screen is kept as previousScreen before the change task is posted with the
                // activity's screen.
                if (!((MeasurementHost) screenService.host).config.isEnabled()) {
                    screenService.currentScreen = null;
                    ((MeasurementHost) screenService.host).getScheduler().post(new TimedTask(screenService, elapsedRealtime, 1));
                } else {
                    ScreenInfo screenInfo = screenService.getScreenFor(activity);
                    screenService.previousScreen = screenService.currentScreen;
                    screenService.currentScreen = null;
                    ((MeasurementHost) screenService.host).getScheduler().post(new ScreenChangeTask(screenService, screenInfo, elapsedRealtime, 2));
                }
                // The session timer gets code 1 on pause and code 0 on resume, each stamped with
                // its own elapsedRealtime reading.
                SessionTracker sessionTracker = ((MeasurementHost) ((MeasurementFrontend) target).host).getSessionTracker();
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                ((MeasurementHost) sessionTracker.host).getScheduler().post(new SessionTimerTask(sessionTracker, elapsedRealtime2, 1));
                return;

            default:
                // Only a finishing activity's intent is removed. Otherwise the entry stays, and a
                // later create with the same intent object is skipped by the set's add check.
                if (activity.isFinishing()) {
                    ((Set) target).remove(activity.getIntent());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (mode) {
            case 0:
                ((MeasurementCore) target).execute(new ActivityEventTask(this, activity, 1));
                return;

            case 1:
                // Session timing is posted before any screen handling, stamped at the time of this
                // callback.
                SessionTracker sessionTracker = ((MeasurementHost) ((MeasurementFrontend) target).host).getSessionTracker();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ((MeasurementHost) sessionTracker.host).getScheduler().post(new SessionTimerTask(sessionTracker, elapsedRealtime, 0));
                ScreenService screenService = ((MeasurementHost) ((MeasurementFrontend) target).host).getScreenService();
                // resumed is set even when the activity is unchanged. The inner synchronized on
                // the same monitor is reentrant, so it does not block.
                synchronized (screenService.lock) {
                    screenService.resumed = true;
                    // Only a change of activity records the new one and clears paused; resuming
                    // the same activity again skips this block.
                    if (activity != screenService.currentActivity) {
                        synchronized (screenService.lock) {
                            screenService.currentActivity = activity;
                            screenService.paused = false;
                        }
                        if (((MeasurementHost) screenService.host).config.isEnabled()) {
                            screenService.pendingScreen = null;
                            ((MeasurementHost) screenService.host).getScheduler().post(new ScreenTask(screenService, 1));
                        }
                    }
                }
                // With the config disabled, the pending screen becomes current and ScreenTask code
                // 0 is posted. With it enabled, the activity's own screen is made current and
                // usage timing is posted with a fresh timestamp.
                if (!((MeasurementHost) screenService.host).config.isEnabled()) {
                    screenService.currentScreen = screenService.pendingScreen;
                    ((MeasurementHost) screenService.host).getScheduler().post(new ScreenTask(screenService, 0));
                    return;
                } else {
                    screenService.setCurrentScreen(activity, screenService.getScreenFor(activity), false);
                    UsageTracker usageTracker = ((MeasurementHost) screenService.host).getUsageTracker();
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    ((MeasurementHost) usageTracker.host).getScheduler().post(new TimedTask(usageTracker, elapsedRealtime2, 0));
                    return;
                }

            default:
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (mode) {
            case 0:
                // Mode 0 asks the core thread for extra saved state and blocks this thread up to
                // 50 ms for the reply. On timeout or interruption nothing is added to the outgoing
                // bundle.
                BundleResultReceiver bundleResultReceiver = new BundleResultReceiver();
                ((MeasurementCore) target).execute(new CallbackTask(this, activity, bundleResultReceiver));
                Bundle awaitBundle = bundleResultReceiver.awaitBundle(50L);
                if (awaitBundle != null) {
                    bundle.putAll(awaitBundle);
                    return;
                }
                return;

            case 1:
                ScreenService screenService = ((MeasurementHost) ((MeasurementFrontend) target).host).getScreenService();
                // Nothing is saved when the config is disabled, the bundle is null, or the
                // activity has no screen entry.
                if (((MeasurementHost) screenService.host).config.isEnabled() && bundle != null) {
                    ScreenInfo screenInfo = (ScreenInfo) screenService.screens.get(activity);
                    if (screenInfo != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("", screenInfo.id);
                        bundle2.putString("name", screenInfo.name);
                        bundle2.putString("referrer_name", screenInfo.referrerName);
                        // The screen id, name and referrer go in one nested bundle under a fixed
                        // key, so they travel with the activity's saved state.
                        bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                        return;
                    }
                    return;
                }
                return;

            default:
                return;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (mode) {
            case 0:
                ((MeasurementCore) target).execute(new ActivityEventTask(this, activity, 0));
                return;

            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (mode) {
            case 0:
                ((MeasurementCore) target).execute(new ActivityEventTask(this, activity, 3));
                return;

            default:
                return;
        }
    }
}
