/*
 * Process-wide singleton that runs measurement work on one background thread and hooks activity
 * lifecycle callbacks. getInstance builds it lazily with double-checked locking on the volatile
 * instance field. The constructor sets up the executor and app config, then queues an InitTask.
 * Finally it registers an ActivityLifecycleListener in forwarding mode, so lifecycle tasks queue
 * behind initialisation on the same first-in, first-out thread.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import common.ResourceReader;
import platform.Checks;
import setup.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MeasurementCore {
    public static volatile MeasurementCore instance;
    public final ExecutorService executor;
    public final CoreCallback taskQueue;
    public boolean dataCollectionDisabled;
    public int initCount;
    public volatile MeasurementApi dataCollectionHelper;

    public MeasurementCore(Context context, Bundle bundle) {
        TaskThreadFactory threadFactory = new TaskThreadFactory(0);
        // Single worker thread that is allowed to time out when idle
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // With core timeout on, the lone thread exits after 60 seconds idle and a new one is made
        // for the next task.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The unconfigurable wrapper keeps callers from changing pool size or other settings
        // through a cast.
        this.executor = Executors.unconfigurableExecutorService(threadPoolExecutor);
        this.taskQueue = new CoreCallback(2, this);
        try {
            AppConfig.initialize(context, ResourceReader.readValue(context));
        } catch (IllegalStateException unused) {
        }
        execute(new InitTask(this, context, bundle));
        Application application = (Application) context.getApplicationContext();
        if (application == null) {
            Log.w("", "Unable to register lifecycle notifications. Application null.");
        } else {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        }
    }

    public static MeasurementCore getInstance(Context context, Bundle bundle) {
        Checks.requireNonNull(context);
        if (instance == null) {
            synchronized (MeasurementCore.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new MeasurementCore(context, bundle);
                }
            }
        }
        return instance;
    }

    public final void recordError(Exception exc, boolean isStartup, boolean shouldReport) {
        // A startup failure sets dataCollectionDisabled, and |= means a later call with false
        // never clears it.
        this.dataCollectionDisabled |= isStartup;
        if (isStartup) {
            Log.w("", "Data collection startup failed. No data will be collected.", exc);
            return;
        }
        // Non-startup errors are queued for reporting only when shouldReport is true; they are
        // logged either way.
        if (shouldReport) {
            execute(new CallbackTask(this, exc));
        }
        Log.w("", "Error with data collection. Data lost.", exc);
    }

    public final void execute(PendingTask task) {
        this.executor.execute(task);
    }
}
